package com.renvanix.tools;

import android.view.View;
import android.widget.Toast;

import com.renvanix.tools.download.AnalyticsLogger;

/**
 * Reposts the video to Instagram, blocked while a download is running.
 */
class PlayerRepostListener implements View.OnClickListener {
    final PlayerActivity activity;

    PlayerRepostListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        if (activity.downloading) {
            Toast.makeText(activity, "Please wait for download video first!", Toast.LENGTH_SHORT).show();
            return;
        }

        // Set before saveOrDownload so that a download it starts ends in a repost.
        activity.pendingAction = PlayerActivity.PendingAction.REPOST;

        AnalyticsLogger.logRepost(activity.analytics, activity.videoData.getCanonical());

        activity.saveOrDownload();
    }
}
