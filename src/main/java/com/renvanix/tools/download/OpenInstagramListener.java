/*
 * Handles the positive button of the dialog openInstagram shows when Instagram is missing. It
 * opens that app's Play Store page through DownloadUtils.openPlayStore, using the activity kept
 * from construction.
 */
package com.renvanix.tools.download;

import android.app.Activity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

final class OpenInstagramListener implements MaterialDialog.SingleButtonCallback {

    final Activity activity;

    OpenInstagramListener(Activity activity) {
        this.activity = activity;
    }

    @Override public void onClick(MaterialDialog dialog, DialogAction which) {
        DownloadUtils.openPlayStore(activity, "com.instagram.android");
    }
}
