/*
 * Click handler for the repost button: it logs a repost event, then saves the item with both the
 * share and reshare flags on, and onSaved forwards both flags to the share helper.
 */
package com.renvanix.tools.media;

import android.view.View;

import com.renvanix.tools.download.AnalyticsLogger;
import com.renvanix.tools.download.DownloadUtils;

class ReshareClickListener implements View.OnClickListener {
    final PhotoItemFragment fragment;

    ReshareClickListener(PhotoItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        AnalyticsLogger.logRepost(fragment.analytics, fragment.mediaItem .getCanonical());
        DownloadUtils.saveWithPermission(fragment.getActivity(), fragment.mediaItem, fragment, true, true);
    }
}
