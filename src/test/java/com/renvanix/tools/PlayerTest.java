/*
 * Covers the video player screen opened from a saved VIDEO1 post in the main list. The tests check
 * that playback becomes ready and that a stale stored URL and description get replaced by
 * refreshed values. They also check that save downloads once even when tapped twice and then
 * allows sharing, and that repost hands off to the Instagram package. A last test starts the
 * player with an intent that carries only an action, and expects a toast and an immediate finish.
 */
package com.renvanix.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvanix.tools.download.DownloadUtils;
import com.renvanix.tools.model.InstagramModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A saved video tapped in the main list plays in PlayerActivity, is refreshed, saved, shared and reposted. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    @Test
    public void playerShowsThePostBecomesReadyAndStoresTheRefreshedPage() throws Exception {
        MainActivity main = TestSupport.launchWithPost("VIDEO1");
        InstagramModel stale = main.instagramDao.loadAll().get(0);
        // Both fields are set to stale values, so the later waits can only pass once the player
        // writes the refreshed page back to the database.
        stale.setVideoUrl("https://www.instagram.com/media/old.mp4");
        stale.setContentDes("old");
        main.instagramDao.update(stale);

        PlayerActivity player = (PlayerActivity) TestSupport.openFirstItem(main);
        assertEquals("ben.ortiz", ((TextView) player.findViewById(R.id.name)).getText().toString());
        assertEquals("Sunset ride", ((TextView) player.findViewById(R.id.description)).getText().toString());
        // The thumbnail turning INVISIBLE is the sign the test waits on for the video being ready.
        // By then the progress view must be GONE.
        TestSupport.idleUntil(() -> player.thumbnailView.getVisibility() == View.INVISIBLE);
        assertEquals(View.GONE, player.findViewById(R.id.video_progress).getVisibility());

        // Each poll loads the row afresh by id, so the check sees the stored value, not the local
        // object that still holds the old URL.
        TestSupport.idleUntil(() -> "https://www.instagram.com/media/video1.mp4".equals(
                main.instagramDao.load(stale.getId()).getVideoUrl()));
        assertTrue(main.instagramDao.load(stale.getId()).getContentDes().startsWith("342 likes"));
        assertEquals("342 likes, 12 comments ", ((TextView) player.findViewById(R.id.like_comment)).getText().toString());
    }

    @Test
    public void saveDownloadsTheVideoThenShareSendsIt() throws Exception {
        TestSupport.grantStorage();
        PlayerActivity player = (PlayerActivity) TestSupport.openFirstItem(TestSupport.launchWithPost("VIDEO1"));
        ImageView save = player.findViewById(R.id.save_btn);
        // Before any download the icon is the plain download drawable and isVideoSaved() is false.
        // This gives a baseline for the flip checked afterwards.
        assertEquals(R.drawable.download, shadowOf(save.getDrawable()).getCreatedFromResId());
        assertFalse(player.isVideoSaved());

        // The second tap lands while the first download is still running. The latest toast must
        // therefore be the already-downloading notice, not a second download.
        save.performClick();
        save.performClick();
        assertEquals("Video is downloading!", ShadowToast.getTextOfLatestToast());
        // The test waits on the activity's downloading flag so it does not race the file write.
        TestSupport.idleUntil(() -> !player.downloading);
        // The file is resolved from player.videoData, the model the screen itself holds, and must
        // be exactly 4096 bytes long.
        assertEquals(4096, DownloadUtils.getOutputFile(player.videoData).length());
        assertTrue(player.isVideoSaved());
        assertEquals(R.drawable.downloaded, shadowOf(save.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, player.findViewById(R.id.download_layout).getVisibility());

        // The chooser is read straight after the tap with no idle wait, so sharing an already
        // saved video must start it synchronously.
        player.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("video/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
    }

    @Test
    public void repostDownloadsAndSendsToInstagram() throws Exception {
        TestSupport.grantStorage();
        TestSupport.installInstagram();
        PlayerActivity player = (PlayerActivity) TestSupport.openFirstItem(TestSupport.launchWithPost("VIDEO1"));
        player.findViewById(R.id.repost).performClick();
        TestSupport.idleUntil(() -> shadowOf(player).peekNextStartedActivity() != null);
        Intent send = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.instagram.android", send.getPackage());
    }

    @Test
    public void intentWithoutThePostToastsAndFinishes() {
        // The intent has an action but no post data. The player must finish during create and
        // toast the unexpected_intent_action text with that action filled in.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .setAction("saver.insta.memory.action.VIEW");
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).create().get();
        assertTrue(player.isFinishing());
        assertEquals(player.getString(R.string.unexpected_intent_action, "saver.insta.memory.action.VIEW"),
                ShadowToast.getTextOfLatestToast());
    }
}
