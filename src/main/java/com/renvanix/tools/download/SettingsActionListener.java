/*
 * Dismisses the snackbar it belongs to and opens this app's details page in the system settings.
 */
package com.renvanix.tools.download;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * Snackbar action: opens the app's details page in the system settings, where storage can be
 * granted.
 */
final class SettingsActionListener implements View.OnClickListener {
    final Snackbar snackbar;
    final Activity activity;

    SettingsActionListener(Snackbar snackbar, Activity activity) {
        this.snackbar = snackbar;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The snackbar is dismissed first, so it is already gone when the user comes back.
        snackbar.dismiss();
        // A URI of the form package:<package name> picks which app's details page opens.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
