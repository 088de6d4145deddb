/*
 * Click handler for the save button: it logs a save event with the item's canonical link, then
 * requests a plain save with the share and reshare flags both false.
 */
package com.renvanix.tools.media;

import android.view.View;

import com.renvanix.tools.download.AnalyticsLogger;
import com.renvanix.tools.download.DownloadUtils;

class DownloadClickListener implements View.OnClickListener {
    final PhotoItemFragment fragment;

    DownloadClickListener(PhotoItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        AnalyticsLogger.logSaveImage(fragment.analytics, fragment.mediaItem.getCanonical());
        // The fragment is passed as the callback, so its onSaved or onSaveFailed reports the
        // result.
        DownloadUtils.saveWithPermission(fragment.getActivity(), fragment.mediaItem, fragment, false, false);
    }
}
