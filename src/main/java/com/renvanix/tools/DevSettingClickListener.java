/*
 * Flips the stored developer-mode flag on each click and reports the new state in a short toast.
 */
package com.renvanix.tools;

import android.view.View;
import android.widget.Toast;

import com.renvanix.tools.download.AppPreferences;

/**
 * Turns developer mode on or off.
 */
class DevSettingClickListener implements View.OnClickListener {
    final SettingActivity activity;

    DevSettingClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The new value is the inverse of the stored one, so two clicks restore the original
        // setting.
        boolean on = !AppPreferences.isDevModeOn(activity);
        AppPreferences.setDevModeOn(activity, on);
        Toast.makeText(activity, on ? "Developer mode on" : "Developer mode off", Toast.LENGTH_SHORT).show();
    }
}
