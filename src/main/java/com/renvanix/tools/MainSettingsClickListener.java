/*
 * Opens SettingActivity on each click with an explicit intent; the calling activity is not
 * finished, so back returns to it.
 */
package com.renvanix.tools;

import android.content.Intent;
import android.view.View;

class MainSettingsClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainSettingsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, SettingActivity.class);
        activity.startActivity(intent);
    }
}
