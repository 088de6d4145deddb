/*
 * Tests the save, share and repost buttons on rows of the main list. Each test seeds a post with
 * TestSupport.launchWithPost, taps a button on the first row through tap(), and checks the
 * resulting file, snackbar, progress dialog or started intent. Storage is granted up front in most
 * tests. Two tests leave it ungranted and call onRequestPermissionsResult by hand to drive the
 * grant and deny answers. Video failures are forced by rewriting the stored videoUrl, and
 * cancellation uses a local HTTP server that stalls partway through the body.
 */
package com.renvanix.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.Settings;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvanix.tools.download.DownloadUtils;
import com.renvanix.tools.model.InstagramModel;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Save, share and repost from the saved list, and the storage permission's answers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveShareTest {
    /**
     * The permission names handed back to onRequestPermissionsResult as the ones that were
     * requested.
     */
    private static final String[] STORAGE = TestSupport.STORAGE;

    /** Taps a button of the list's first row. */
    private static void tap(MainActivity activity, int button) throws Exception {
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Rows may not be laid out yet, and getChildAt(0) returns null until one is, so the tap
        // first waits for a child view.
        TestSupport.idleUntil(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(button).performClick();
    }

    private static InstagramModel post(MainActivity activity) {
        // Each test here seeds PHOTO1 or VIDEO1, so the first stored row is that post.
        return activity.instagramDao.loadAll().get(0);
    }

    @Test
    public void photoSaveAsksForStorageThenWritesTheJpeg() throws Exception {
        MainActivity activity = TestSupport.launchWithPost("PHOTO1");
        tap(activity, R.id.save_btn);
        // Without storage, the tap only requests it, with request code 1. The test then grants
        // storage and replays code 1 with two GRANTED results, which must carry on with the save.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);

        TestSupport.grantStorage();
        activity.onRequestPermissionsResult(1, STORAGE, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        File file = DownloadUtils.getOutputFile(post(activity));
        TestSupport.idleUntil(() -> file.length() > 0);
        // The success snackbar is the download_success string, a space, then the written file's
        // absolute path.
        assertEquals(activity.getString(R.string.download_success) + " " + file.getAbsolutePath(), TestSupport.snackbarText(activity));
    }

    @Test
    public void videoSaveDownloadsWithAProgressDialogAndFlipsTheIcon() throws Exception {
        TestSupport.grantStorage();
        MainActivity activity = TestSupport.launchWithPost("VIDEO1");
        tap(activity, R.id.save_btn);
        // The dialog must already be showing right after the tap, before any idle pass.
        assertTrue(activity.progressDialog.isShowing());

        File file = DownloadUtils.getOutputFile(post(activity));
        TestSupport.idleUntil(() -> !activity.progressDialog.isShowing());
        assertEquals(4096, file.length());
        assertTrue(TestSupport.snackbarText(activity).startsWith("Video is saved to "));
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        ImageView icon = list.getChildAt(0).findViewById(R.id.save_btn);
        assertEquals(R.drawable.downloaded, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // Nulling the field makes a repeat download visible, because a new dialog would be
        // assigned. It must stay null, and the snackbar must report the saved path again.
        activity.progressDialog = null;
        tap(activity, R.id.save_btn);
        assertNull("a saved file is not downloaded again", activity.progressDialog);
        assertTrue(TestSupport.snackbarText(activity).startsWith("Video is saved to "));
    }

    @Test
    public void cancellingTheDialogCancelsTheDownload() throws Exception {
        TestSupport.grantStorage();
        CountDownLatch release = new CountDownLatch(1);
        HttpServer slow = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler announces 4096 bytes but writes only 16, then blocks on the latch for up to
        // 10 seconds. This leaves the download stuck partway through while the test cancels it.
        slow.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 4096);
            exchange.getResponseBody().write(new byte[16]);
            exchange.getResponseBody().flush();
            try {
                release.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            exchange.close();
        });
        slow.start();
        try {
            MainActivity activity = TestSupport.launchWithPost("VIDEO1");
            InstagramModel video = post(activity);
            // Binding to port 0 earlier let the system choose a free port. The stored URL is
            // rewritten to that port so the video download reaches this server.
            video.setVideoUrl("http://127.0.0.1:" + slow.getAddress().getPort() + "/slow.mp4");
            activity.instagramDao.update(video);
            tap(activity, R.id.save_btn);
            // A downloadId above 0 shows a download has been started. Cancelling any earlier would
            // leave nothing to cancel.
            TestSupport.idleUntil(() -> activity.downloadId > 0);

            activity.progressDialog.cancel();
            // After cancellation downloadId must go back to -1, the dialog must close, and no
            // partial output file may remain.
            TestSupport.idleUntil(() -> activity.downloadId == -1);
            assertFalse(activity.progressDialog.isShowing());
            assertEquals("Video download canceled!", TestSupport.snackbarText(activity));
            assertFalse(DownloadUtils.getOutputFile(video).exists());
        } finally {
            // Releasing the latch in finally unblocks the handler thread, so the server can stop
            // even when an assertion fails.
            release.countDown();
            slow.stop(0);
        }
    }

    @Test
    public void videoSaveErrors() throws Exception {
        TestSupport.grantStorage();
        MainActivity activity = TestSupport.launchWithPost("VIDEO1");
        InstagramModel video = post(activity);
        video.setVideoUrl("https://www.instagram.com/media/missing.mp4");
        activity.instagramDao.update(video);
        tap(activity, R.id.save_btn);
        TestSupport.idleUntil(() -> !activity.progressDialog.isShowing());
        assertEquals("Error occurred while download video ", TestSupport.snackbarText(activity));

        video.setVideoUrl("content://video1.mp4");
        activity.instagramDao.update(video);
        tap(activity, R.id.save_btn);
        assertEquals("Can not download this video!", TestSupport.snackbarText(activity));

        // A null active network is what the app's connectivity check sees as being offline.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        video.setVideoUrl("https://www.instagram.com/media/video1.mp4");
        activity.instagramDao.update(video);
        tap(activity, R.id.save_btn);
        assertEquals("No internet connection!", TestSupport.snackbarText(activity));
    }

    @Test
    public void shareSendsTheSavedFileThroughTheFileProvider() throws Exception {
        TestSupport.grantStorage();
        MainActivity activity = TestSupport.launchWithPost("PHOTO1");
        shadowOf(activity).clearNextStartedActivities();
        tap(activity, R.id.share);
        // Share may need to get the file before starting the chooser, so the test waits for a
        // started activity instead of reading it at once.
        TestSupport.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpg", send.getType());
        // The stream URI's authority must be the app's provider authority, meaning the file is
        // handed out through the FileProvider.
        assertEquals("com.renvanix.tools.provider", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
    }

    @Test
    public void repostGoesToTheStoreWithoutInstagramAndStraightToItWithIt() throws Exception {
        TestSupport.grantStorage();
        MainActivity activity = TestSupport.launchWithPost("VIDEO1");
        shadowOf(activity).clearNextStartedActivities();
        tap(activity, R.id.repost);
        TestSupport.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // With Instagram not installed, repost opens the store page for the Instagram package.
        assertEquals("market://details?id=com.instagram.android", shadowOf(activity).getNextStartedActivity().getDataString());

        TestSupport.installInstagram();
        // After installInstagram, the same tap sends the video straight to the Instagram package,
        // and the post's caption must be the clipboard's first item.
        tap(activity, R.id.repost);
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.instagram.android", send.getPackage());
        assertEquals("video/*", send.getType());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Sunset ride", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void deniedStorageOffersTheAppSettings() throws Exception {
        MainActivity activity = TestSupport.launchWithPost("PHOTO1");
        tap(activity, R.id.save_btn);
        // Two DENIED results must produce a snackbar whose action opens this app's details page in
        // Settings, addressed by a package: URI.
        activity.onRequestPermissionsResult(1, STORAGE, new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        TestSupport.idle();
        assertEquals("We need access your storage to save/share/repost!", TestSupport.snackbarText(activity));

        shadowOf(activity).clearNextStartedActivities();
        // The snackbar's action button is found through the activity, because the snackbar sits in
        // its view tree.
        activity.findViewById(R.id.snackbar_action).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.renvanix.tools", settings.getDataString());
    }
}
