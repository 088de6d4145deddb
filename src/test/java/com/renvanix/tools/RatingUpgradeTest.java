/*
 * Checks the rate-the-app dialog and the upgrade of an old database. Three launches make the
 * dialog due. Answers are given by clicking buttons on the latest AlertDialog, and the outcomes
 * are read back from ShadowLog entries under the FirebaseAnalytics tag. The flag is turned off by
 * pointing the remote.config.server system property at another properties resource. The upgrade
 * test hand-builds a version-1 INSTAGRAM_MODEL table, then launches the app. It expects the row to
 * be kept, a MEDIA_ID column to be added and the version to become 2.
 */
package com.renvanix.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The rating prompt behind the remote flag, and the upgrade of a schema-1 database. */
@RunWith(RobolectricTestRunner.class)
public class RatingUpgradeTest {

    /** Starts the app three times, after which the rate dialog is due; returns the last start. */
    private static Activity launchThrice() throws Exception {
        TestSupport.launch();
        TestSupport.launch();
        return TestSupport.launch().get();
    }

    /**
     * Keeps only the first space-separated word of each logged message. For example,
     * "DIALOG_RATE_SHOWING ..." yields "DIALOG_RATE_SHOWING", which the tests compare against
     * event names.
     */
    private static List<String> events() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            events.add(item.msg.split(" ")[0]);
        }
        return events;
    }

    /**
     * The dialog must still be showing before its button is clicked, so a dismissed or stale
     * dialog fails here. The idle afterwards runs whatever the click posted.
     */
    private static void answer(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        TestSupport.idle();
    }

    @Test
    public void dueDialogShowsAndLaterAndCloseAreLogged() throws Exception {
        launchThrice();
        assertTrue(events().contains("DIALOG_RATE_SHOWING"));
        // The neutral answer is logged as IGNORE_DIALOG and leaves the prompt able to reappear.
        // The next three launches must show it again, because answer() asserts it is showing.
        answer(AlertDialog.BUTTON_NEUTRAL);
        assertTrue(events().contains("IGNORE_DIALOG"));

        launchThrice();
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(events().contains("CLOSE_DIALOG"));
    }

    @Test
    public void rateAnswerOpensTheStorePage() throws Exception {
        Activity activity = launchThrice();
        // The three launches may have started other activities, so the queue is cleared to make
        // the store intent the next one.
        shadowOf(activity).clearNextStartedActivities();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(events().contains("OPEN_PLAY_STORE"));
        assertEquals("market://details?id=com.renvanix.tools", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void flagOffShowsNoDialog() throws Exception {
        // The property is cleared in finally, so a failing launch cannot leave the off flag set
        // for later tests in the same JVM.
        System.setProperty("remote.config.server", "/remote_config_off.properties");
        try {
            launchThrice();
        } finally {
            System.clearProperty("remote.config.server");
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(!events().contains("DIALOG_RATE_SHOWING"));
    }

    @Test
    public void schemaOneDatabaseGainsMediaIdAndKeepsItsRows() throws Exception {
        // The file is created at the app's "insta-db" path before any launch, so the app opens
        // this schema-1 database instead of creating a new one.
        File path = RuntimeEnvironment.getApplication().getDatabasePath("insta-db");
        path.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(path, null);
        old.execSQL("CREATE TABLE \"INSTAGRAM_MODEL\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"USER\" TEXT,"
                + "\"USER_AVT\" TEXT,\"TITLE\" TEXT,\"CONTENT_DES\" TEXT,\"CAPTION\" TEXT,\"CANONICAL\" TEXT,"
                + "\"THUMBNAIL\" TEXT,\"POST_DATE\" INTEGER NOT NULL ,\"IS_VIDEO\" INTEGER,\"VIDEO_URL\" TEXT,\"DATE\" INTEGER);");
        ContentValues row = new ContentValues();
        row.put("USER", "old.user");
        row.put("CANONICAL", "https://www.instagram.com/p/OLD1/");
        // POST_DATE is NOT NULL in the old schema, so the insert needs a value for it.
        row.put("POST_DATE", 0);
        old.insert("INSTAGRAM_MODEL", null, row);
        // Version 1 marks the file as the old schema, which the launch below must upgrade to
        // version 2.
        old.setVersion(1);
        old.close();

        MainActivity main = (MainActivity) TestSupport.launch().get();
        RecyclerView list = main.findViewById(R.id.recyclerview);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("old.user", main.instagramDao.loadAll().get(0).getUser());
        try (Cursor columns = main.database.getDatabase().rawQuery("PRAGMA table_info(INSTAGRAM_MODEL)", null)) {
            List<String> names = new ArrayList<>();
            while (columns.moveToNext()) {
                names.add(columns.getString(1));
            }
            assertTrue(names.contains("MEDIA_ID"));
        }
        assertEquals(2, ((SQLiteDatabase) main.database.getDatabase().getRawDatabase()).getVersion());
    }
}
