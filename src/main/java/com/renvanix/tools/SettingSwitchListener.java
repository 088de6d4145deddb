/*
 * Keeps the auto-save preference in step with the settings switch. It checks the storage
 * permission before enabling auto-save and logs each change to analytics.
 */
package com.renvanix.tools;

import android.Manifest;
import android.content.pm.PackageManager;
import android.widget.CompoundButton;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.renvanix.tools.download.AnalyticsLogger;
import com.renvanix.tools.download.AppPreferences;

/**
 * Turns auto-save on when storage is granted, else asks for it with request code 2; turns it off
 * again when switched off.
 */
class SettingSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    SettingSwitchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The activity's field follows the switch at once, even while the permission is still
        // pending.
        activity.autoSaveEnabled = isChecked;
        if (!isChecked) {
            AppPreferences.setAutoSaveImageEnabled(activity, false);
            AnalyticsLogger.logAutoSaveRemove(activity.analytics, "off");
        } else if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            AppPreferences.setAutoSaveImageEnabled(activity, true);
            AnalyticsLogger.logAutoSave(activity.analytics, "on");
        } else {
            // The preference is left unchanged here; the answer arrives in the activity's
            // onRequestPermissionsResult with request code 2.
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
        }
    }
}
