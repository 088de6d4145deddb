/*
 * Click handler for the share button: it logs a share event with the canonical link, then saves
 * the item with the share flag on and the reshare flag off, so onSaved hands it to the share
 * helper.
 */
package com.renvanix.tools.media;

import android.view.View;

import com.renvanix.tools.download.AnalyticsLogger;
import com.renvanix.tools.download.DownloadUtils;

class RepostClickListener implements View.OnClickListener {
    final PhotoItemFragment fragment;

    RepostClickListener(PhotoItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        AnalyticsLogger.logShare(fragment.analytics, fragment.mediaItem.getCanonical());
        DownloadUtils.saveWithPermission(fragment.getActivity(), fragment.mediaItem, fragment, true, false);
    }
}
