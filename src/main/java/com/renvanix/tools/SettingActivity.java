/*
 * Settings screen that greets the user by time of day, keeps the auto-save switch in line with the
 * storage permission, and offers clear, guide and rate actions. onCreate injects dependencies,
 * forces auto-save off when storage permission is missing before reading the preference into the
 * switch, and starts AdvertisingIdTask. The permission result for request code 2 re-checks the
 * permission and writes the preference to match.
 */
package com.renvanix.tools;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.renvanix.tools.download.AppPreferences;
import com.renvanix.tools.download.DownloadUtils;
import com.renvanix.tools.model.InstagramModelDaoSession;

import java.util.Calendar;

import javax.inject.Inject;

public class SettingActivity extends BaseActivity {

  private ImageView backdropView;
  private TextView greetingView;
  @Inject InstagramModelDaoSession database;
  @Inject FirebaseAnalytics analytics;
  private TextView devSettingView;
  private TextView databaseCopyView;
  private Switch autoSaveSwitch;
  /**
   * Initial switch state, read in onCreate after the permission check.
   */
  boolean autoSaveEnabled;

  @SuppressLint("StaticFieldLeak") private void runDatabaseCopy() {
    // Created and executed on every onCreate, holding this activity.
    AdvertisingIdTask task = new AdvertisingIdTask(this);
    task.execute();
  }

  private void showGreeting() {
    int hours = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    int greeting, backdrop;
    // Hour buckets: 0 to 11 morning, 12 to 18 afternoon, 19 to 23 evening with the sunset
    // backdrop; 18:59 is still afternoon and 19:00 is evening.
    if (hours >= 0 && hours < 12) {
      greeting = R.string.setting_morning;
      backdrop = R.drawable.setting_morning;
    } else if (hours >= 12 && hours < 19) {
      greeting = R.string.setting_afternoon;
      backdrop = R.drawable.setting_afternoon;
    } else {
      greeting = R.string.setting_evening;
      backdrop = R.drawable.setting_sunset;
    }
    backdropView.setImageResource(backdrop);
    greetingView.setText(greeting);
  }

  public void onClickClear(View view) {
    MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
    builder.title(R.string.dialog_clear_title);
    builder.content(R.string.dialog_clear_content);
    builder.positiveText(android.R.string.ok);
    builder.positiveColor(ContextCompat.getColor(this, R.color.black));
    builder.negativeColor(ContextCompat.getColor(this, R.color.black));
    // The delete runs only on the positive button; cancel just closes the dialog.
    builder.onPositive(new DeleteAllContentsListener(this));
    builder.negativeText(android.R.string.cancel);
    builder.build().show();
  }

  public void onClickGuideHelp(View view) {
    startActivity(new Intent(this, GuideActivity.class));
  }

  public void onClickRate(View view) {
    DownloadUtils.openPlayStore(this, getPackageName());
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    MyApp.getInstance().getAppComponent().inject(this);
    setContentView(R.layout.setting_acctivity);
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);

    backdropView = (ImageView) findViewById(R.id.backdrop);
    greetingView = (TextView) findViewById(R.id.greeting);
    devSettingView = (TextView) findViewById(R.id.dev_setting);
    databaseCopyView = (TextView) findViewById(R.id.database_copy);
    autoSaveSwitch = (Switch) findViewById(R.id.auto_save);

    // Checked before the preference is read, so the switch never shows auto-save on without the
    // permission.
    if (ContextCompat.checkSelfPermission(this,
        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
      AppPreferences.setAutoSaveImageEnabled(this, false);
    }

    autoSaveEnabled = AppPreferences.isAutoSaveImageEnabled(this);
    autoSaveSwitch.setChecked(autoSaveEnabled);

    TextView barTitleText = (TextView) findViewById(R.id.textbar);
    barTitleText.setTypeface(MyApp.getTypeface());

    showGreeting();

    autoSaveSwitch.setOnCheckedChangeListener(new SettingSwitchListener(this));

    getSupportActionBar().setDisplayShowTitleEnabled(false);
    runDatabaseCopy();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String permissions[],
      int[] grantResults) {
    if (requestCode == 2) {
      // The permission is re-read instead of trusting grantResults; a refusal unchecks the switch
      // and stores false.
      if (ContextCompat.checkSelfPermission(this,
          Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
        AppPreferences.setAutoSaveImageEnabled(this, true);
      } else {
        autoSaveSwitch.setChecked(false);
        AppPreferences.setAutoSaveImageEnabled(this, false);
      }
    }
  }
}
