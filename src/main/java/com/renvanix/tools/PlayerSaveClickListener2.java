/*
 * Handles the save button: it refuses while a download is running, records SAVE as the pending
 * action and logs the save. It then either reports the existing local file or starts a download.
 */
package com.renvanix.tools;

import android.view.View;
import android.widget.Toast;

import com.renvanix.tools.download.AnalyticsLogger;
import com.renvanix.tools.download.DownloadUtils;

class PlayerSaveClickListener2 implements View.OnClickListener {
    final PlayerActivity activity;

    PlayerSaveClickListener2(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        if (activity.downloading) {
            Toast.makeText(activity, "Video is downloading!", Toast.LENGTH_SHORT).show();
            return;
        }

        // Set before startDownload, so the download path already sees SAVE; it is also set when
        // the file exists and nothing is downloaded.
        activity.pendingAction = PlayerActivity.PendingAction.SAVE;

        AnalyticsLogger.logSaveVideo(activity.analytics, activity.videoData.getCanonical());
        if (DownloadUtils.isLocalFileAvailable(activity, activity.videoData)) {
            DownloadUtils.showSavedMessage(activity, activity.thumbnailView);
        } else {
            activity.startDownload();
        }
    }
}
