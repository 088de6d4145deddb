/*
 * Handles the share button: a running download blocks it with a toast. Otherwise SHARE becomes the
 * pending action, the share is logged with the canonical value, and saveOrDownload decides the
 * rest.
 */
package com.renvanix.tools;

import android.view.View;
import android.widget.Toast;

import com.renvanix.tools.download.AnalyticsLogger;

class PlayerShareClickListener implements View.OnClickListener {
    final PlayerActivity activity;

    PlayerShareClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        if (activity.downloading) {
            Toast.makeText(activity, "Please wait for download video first!", Toast.LENGTH_SHORT).show();
            return;
        }

        activity.pendingAction = PlayerActivity.PendingAction.SHARE;

        AnalyticsLogger.logShare(activity.analytics, activity.videoData.getCanonical());

        activity.saveOrDownload();
    }
}
