package com.renvanix.tools.media;

import android.view.View;

import com.renvanix.tools.download.DownloadUtils;

/**
 * Opens Instagram from the empty-state layout.
 */
class OpenInstagramClickListener implements View.OnClickListener {
    final MediaGridFragment fragment;

    OpenInstagramClickListener(MediaGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        DownloadUtils.openInstagram(fragment.getActivity());
    }
}
