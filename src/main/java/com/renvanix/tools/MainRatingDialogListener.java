/*
 * Maps the three callbacks of g_2.a_2 to analytics events: a logs opening the Play Store, b logs
 * an ignore and c logs a close, each with its fixed label.
 */
package com.renvanix.tools;

import com.renvanix.tools.download.AnalyticsLogger;

import c.d.a.g_2;

class MainRatingDialogListener implements g_2.a_2 {
    final MainActivity activity;

    MainRatingDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        AnalyticsLogger.logOpenPlayStore(activity.analytics, "open");
    }

    @Override
    public void b() {
        AnalyticsLogger.logIgnoreDialog(activity.analytics, "ignore");
    }

    @Override
    public void c() {
        AnalyticsLogger.logCloseDialog(activity.analytics, "close");
    }
}
