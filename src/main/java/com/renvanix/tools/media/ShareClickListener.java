/*
 * Click handler on the author area that opens the item's author profile in Instagram through the
 * download helper.
 */
package com.renvanix.tools.media;

import android.view.View;

import com.renvanix.tools.download.DownloadUtils;

class ShareClickListener implements View.OnClickListener {
    final PhotoItemFragment fragment;

    ShareClickListener(PhotoItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        DownloadUtils.openProfileInInstagram(fragment.getActivity(), fragment.mediaItem);
    }
}
