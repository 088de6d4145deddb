/*
 * Reads the advertising id and copies the app's insta-db database into the InstaSave folder on
 * external storage, both in doInBackground, then shows the two outcomes on the settings screen in
 * onPostExecute. Each step turns a failure into the exception's text, so both rows always receive
 * a string.
 */
package com.renvanix.tools;

import android.os.AsyncTask;
import android.os.Environment;
import android.widget.TextView;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Off the main thread, reads the advertising id and copies the database file into the save folder;
 * then shows the id on the developer row and the copy's path on the database row.
 */
class AdvertisingIdTask extends AsyncTask<Void, Void, String[]> {
    final SettingActivity activity;

    AdvertisingIdTask(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String[] doInBackground(Void... voids) {
        String id;
        try {
            // This lookup blocks, which is why it runs here rather than on the main thread.
            id = AdvertisingIdClient.getAdvertisingIdInfo(activity).getId();
        } catch (Exception e) {
            id = e.toString();
        }
        File copy = new File(Environment.getExternalStorageDirectory() + "/InstaSave/", "insta-db");
        copy.getParentFile().mkdirs();
        String path;
        try (InputStream in = new FileInputStream(activity.getDatabasePath("insta-db"));
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the file, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            path = copy.getAbsolutePath();
        } catch (IOException e) {
            path = e.toString();
        }
        // Index 0 is the id and index 1 is the path or the error text.
        return new String[]{id, path};
    }

    @Override
    protected void onPostExecute(String[] result) {
        TextView devSetting = activity.findViewById(R.id.dev_setting);
        devSetting.setText(result[0]);
        // The developer row toggles developer mode only after this task has finished.
        devSetting.setOnClickListener(new DevSettingClickListener(activity));
        ((TextView) activity.findViewById(R.id.database_copy)).setText(result[1]);
    }
}
