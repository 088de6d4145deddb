/*
 * Runs when the task completes, and a successful task's fetched remote config is activated. Then,
 * if show_rating_dialog is true and the activity is not finishing, it logs a showing event when
 * g_2.d() returns true and calls g_2.e with the activity.
 */
package com.renvanix.tools;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import c.d.a.g_2;

import com.renvanix.tools.download.AnalyticsLogger;

class RatingRequestListener implements OnCompleteListener<Void> {
    final MainActivity activity;

    RatingRequestListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            activity.remoteConfig.activateFetched();
        }
        // The flag is read whether or not the task succeeded.
        if (activity.remoteConfig.getBoolean("show_rating_dialog")
                && !activity.isFinishing()) {
            if (g_2.d()) {
                AnalyticsLogger.logDialogRateShowing(activity.analytics, "open");
            }
            g_2.e(activity);
        }
    }
}
