package com.renvanix.tools.download;

import android.app.Activity;

import c.a.a.l;

/**
 * Dialog button handler that opens the Instagram store page.
 */
final class OpenInstagramListener implements l.j {

    final Activity activity;

    OpenInstagramListener(Activity activity) {
        this.activity = activity;
    }

    @Override public void a(l dialog, c.a.a.c_2 which) {
        // Tries the market link first, then the web store page.
        DownloadUtils.openPlayStore(activity, "com.instagram.android");
    }
}
