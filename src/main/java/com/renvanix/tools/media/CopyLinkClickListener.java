/*
 * Click handler that opens the fragment's current media item in Instagram through the download
 * helper; mediaItem is read at click time, so later updates to it are used.
 */
package com.renvanix.tools.media;

import android.view.View;

import com.renvanix.tools.download.DownloadUtils;

class CopyLinkClickListener implements View.OnClickListener {
    final PhotoItemFragment fragment;

    CopyLinkClickListener(PhotoItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        DownloadUtils.openInInstagram(fragment.getActivity(), fragment.mediaItem);
    }
}
