/*
 * Drives the settings screen and the first-start guide in Robolectric, starting the app through
 * TestSupport.launch as the launcher would. Each settings test reaches SettingActivity through
 * openSettings, which taps the main screen's setting view and then builds the activity from the
 * intent main recorded. The tests cover the greeting and backdrop chosen by local hour, the
 * auto-save switch with and without storage permission, clearing stored posts, the rate and
 * developer rows, and the guide's button. The JVM-wide default time zone is changed in one test
 * and put back in a finally block.
 */
package com.renvanix.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.renvanix.tools.download.AppPreferences;
import com.renvanix.tools.site.InstagramSite;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The settings screen opened from the main screen, and the guide. */
@RunWith(RobolectricTestRunner.class)
public class SettingsGuideTest {

    private static SettingActivity openSettings(MainActivity main) throws Exception {
        // Clearing first matters because on a first start main also records an intent for the
        // guide. Robolectric hands out recorded intents oldest first, so without this follow could
        // start the guide and the cast to SettingActivity would fail.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.setting).performClick();
        return (SettingActivity) TestSupport.follow(main);
    }

    @Test
    public void greetingFollowsTheHour() throws Exception {
        MainActivity main = (MainActivity) TestSupport.launch().get();
        TimeZone original = TimeZone.getDefault();
        int[] hours = {8, 15, 21};
        int[] greetings = {R.string.setting_morning, R.string.setting_afternoon, R.string.setting_evening};
        int[] backdrops = {R.drawable.setting_morning, R.drawable.setting_afternoon, R.drawable.setting_sunset};
        try {
            for (int i = 0; i < hours.length; i++) {
                // Shifts the default zone so the local clock reads hours[i]: the offset is (target
                // - UTC hour + 24) % 24 hours, and the +24 keeps Java's remainder from going
                // negative. For example, UTC 22 and target 8 give (8-22+24)%24 = 10, an offset of
                // 36,000,000 ms, and 22+10 wraps to 8.
                int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
                TimeZone.setDefault(new SimpleTimeZone(((hours[i] - utcHour + 24) % 24) * 3_600_000, "T"));
                // Each pass opens a new SettingActivity, so the greeting and backdrop it reads are
                // the ones chosen for the zone just set.
                SettingActivity settings = openSettings(main);
                assertEquals(settings.getString(greetings[i]), ((TextView) settings.findViewById(R.id.greeting)).getText().toString());
                ImageView backdrop = settings.findViewById(R.id.backdrop);
                // getCreatedFromResId gives the drawable resource the image was loaded from, so
                // the backdrop is matched by resource id rather than by pixels.
                assertEquals(backdrops[i], shadowOf(backdrop.getDrawable()).getCreatedFromResId());
            }
        } finally {
            // The default zone is JVM-wide, so it is restored even when an assertion fails, which
            // keeps later tests on the real zone.
            TimeZone.setDefault(original);
        }
    }

    @Test
    public void autoSaveSwitchWithAndWithoutStorage() throws Exception {
        SettingActivity settings = openSettings((MainActivity) TestSupport.launch().get());
        Switch autoSave = settings.findViewById(R.id.auto_save);
        autoSave.performClick();
        // Without storage permission, the tap asks for it with request code 2 instead of saving
        // the setting.
        assertEquals(2, shadowOf(settings).getLastRequestedPermission().requestCode);
        // Answers that request as denied for both entries of TestSupport.STORAGE. The switch must
        // then read off and the preference must stay off.
        settings.onRequestPermissionsResult(2, TestSupport.STORAGE, new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertFalse(autoSave.isChecked());
        assertFalse(AppPreferences.isAutoSaveImageEnabled(settings));

        TestSupport.grantStorage();
        // Once permission is granted, each tap flips the saved preference directly: first on, then
        // off.
        autoSave.performClick();
        assertTrue(AppPreferences.isAutoSaveImageEnabled(settings));
        autoSave.performClick();
        assertFalse(AppPreferences.isAutoSaveImageEnabled(settings));
    }

    @Test
    public void clearAllEmptiesTheMainList() throws Exception {
        InstagramSite.start();
        TestSupport.copy(TestSupport.POST + "PHOTO1/");
        ActivityController<?> controller = TestSupport.launch();
        MainActivity main = (MainActivity) controller.get();
        TestSupport.idleUntil(() -> main.instagramDao.count() == 1);

        SettingActivity settings = openSettings(main);
        settings.findViewById(R.id.clear_row).performClick();
        // performClick returns true only when the button had a listener to run, so this also
        // checks that the confirm button is wired.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick());
        // Idling lets the deletion reach the database before the count is read.
        TestSupport.idle();
        assertEquals(0, main.instagramDao.count());

        // Pausing and resuming makes main go through onResume again before the empty view is
        // checked.
        controller.pause().resume();
        assertTrue(main.findViewById(R.id.empty).isShown());
    }

    @Test
    public void rateOpensTheStorePageAndTheDeveloperRowTogglesDeveloperMode() throws Exception {
        TestSupport.grantStorage();
        SettingActivity settings = openSettings((MainActivity) TestSupport.launch().get());
        settings.findViewById(R.id.rate_row).performClick();
        // The rate row opens the store page through a market: URI naming the app's own package.
        assertEquals("market://details?id=com.renvanix.tools", shadowOf(settings).getNextStartedActivity().getDataString());

        TextView copy = settings.findViewById(R.id.database_copy);
        // Polls until the database-copy row shows a path ending in /InstaSave/insta-db, then
        // checks that this file has content. The test granted storage first.
        TestSupport.idleUntil(() -> copy.getText().toString().endsWith("/InstaSave/insta-db"));
        assertTrue(new java.io.File(copy.getText().toString()).length() > 0);
        TextView developer = settings.findViewById(R.id.dev_setting);
        assertEquals(36, developer.getText().length());
        // Each tap on the developer row flips dev mode in AppPreferences: on, then off again.
        developer.performClick();
        assertTrue(AppPreferences.isDevModeOn(settings));
        developer.performClick();
        assertFalse(AppPreferences.isDevModeOn(settings));
    }

    @Test
    public void guideOpensOnTheFirstStartOnlyAndItsButtonWalksBackToMain() throws Exception {
        MainActivity main = (MainActivity) TestSupport.launch().get();
        // On a fresh start main launches the guide, and follow builds the guide from that intent.
        GuideActivity guide = (GuideActivity) TestSupport.follow(main);
        // A second launch in the same test records no started activity, so the first-start mark
        // persists between launches.
        assertNull("the guide opens on the first start only", shadowOf(TestSupport.launch().get()).getNextStartedActivity());

        ImageView next = guide.findViewById(R.id.btn_next);
        // Each tap moves the pager one page. Idling lets the page change settle before the current
        // item and the icon are read.
        next.performClick();
        TestSupport.idle();
        assertEquals(1, guide.pager.getCurrentItem());
        assertEquals(R.drawable.next, shadowOf(next.getDrawable()).getCreatedFromResId());
        next.performClick();
        TestSupport.idle();
        // After the second tap the icon turns to done. The third tap finishes the guide and starts
        // MainActivity.
        assertEquals(R.drawable.done, shadowOf(next.getDrawable()).getCreatedFromResId());
        next.performClick();
        assertTrue(guide.isFinishing());
        Intent back = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
    }
}
