/*
 * Exercises the photo detail screen reached from the main list. Each test seeds a PHOTO1 post
 * through TestSupport.launchWithPost and opens the first row. It then checks the shown text and
 * ads, the save/share/repost buttons, or how back presses treat the zoom view. The first test
 * makes the stored description stale before opening, so its database wait can only pass once the
 * screen writes a refreshed copy.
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

import com.google.android.gms.ads.AdView;
import com.renvanix.tools.download.DownloadUtils;
import com.renvanix.tools.model.InstagramModel;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** A saved photo tapped in the main list opens SingleMediaActivity with PhotoItemFragment. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoTest {

    @Test
    public void photoScreenShowsThePostAndStoresTheRefreshedPage() throws Exception {
        MainActivity main = TestSupport.launchWithPost("PHOTO1");
        // Overwriting the stored description with "old" makes the row stale. The later wait can
        // then only succeed if opening the screen replaces it with a value that starts with "120
        // likes".
        InstagramModel stale = main.instagramDao.loadAll().get(0);
        stale.setContentDes("old");
        main.instagramDao.update(stale);

        SingleMediaActivity photo = (SingleMediaActivity) TestSupport.openFirstItem(main);
        assertEquals("ana.lima", ((TextView) photo.findViewById(R.id.name)).getText().toString());
        assertEquals("Morning at the lake", ((TextView) photo.findViewById(R.id.description)).getText().toString());
        // The banner must have been given an ad request, while the other ad view stays GONE.
        assertTrue(((AdView) photo.findViewById(R.id.adView_banner)).getAdRequest() != null);
        assertEquals(View.GONE, photo.findViewById(R.id.adView).getVisibility());
        // The wait reloads the row by id each time, so it sees what the screen stored rather than
        // the stale object held here.
        TestSupport.idleUntil(() -> main.instagramDao.load(stale.getId()).getContentDes().startsWith("120 likes"));
        assertEquals("120 likes, 4 comments ", ((TextView) photo.findViewById(R.id.like_comment)).getText().toString());
    }

    @Test
    public void saveShareAndRepost() throws Exception {
        TestSupport.grantStorage();
        MainActivity main = TestSupport.launchWithPost("PHOTO1");
        SingleMediaActivity photo = (SingleMediaActivity) TestSupport.openFirstItem(main);
        ImageView save = photo.findViewById(R.id.save_btn);
        save.performClick();
        // The expected file comes from DownloadUtils.getOutputFile for the stored post, the same
        // path the snackbar must report. A non-zero length shows the write has happened.
        File file = DownloadUtils.getOutputFile(main.instagramDao.loadAll().get(0));
        TestSupport.idleUntil(() -> file.length() > 0);
        // One more idle pass lets the icon swap and the snackbar catch up with the file write
        // before they are checked.
        TestSupport.idle();
        assertEquals(R.drawable.downloaded, shadowOf(save.getDrawable()).getCreatedFromResId());
        assertEquals(photo.getString(R.string.download_success) + " " + file.getAbsolutePath(), TestSupport.snackbarText(photo));

        // Clearing the queue of started activities makes the next one the share chooser rather
        // than anything started during launch.
        shadowOf(photo).clearNextStartedActivities();
        photo.findViewById(R.id.share).performClick();
        TestSupport.idleUntil(() -> shadowOf(photo).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(photo).getNextStartedActivity();
        assertEquals("image/jpg", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        // Instagram is installed first, because without it repost opens the store page instead, as
        // SaveShareTest shows.
        TestSupport.installInstagram();
        photo.findViewById(R.id.repost).performClick();
        TestSupport.idleUntil(() -> shadowOf(photo).peekNextStartedActivity() != null);
        assertEquals("com.instagram.android", shadowOf(photo).getNextStartedActivity().getPackage());
    }

    @Test
    public void backClosesTheZoomFirstThenLeaves() throws Exception {
        SingleMediaActivity photo = (SingleMediaActivity) TestSupport.openFirstItem(TestSupport.launchWithPost("PHOTO1"));
        // Tapping the thumbnail opens the zoom layout. The first back press must only close it and
        // leave the activity running; the second then finishes it.
        photo.findViewById(R.id.thumbnail).performClick();
        assertTrue(photo.findViewById(R.id.zoom_layout).isShown());

        photo.onBackPressed();
        assertFalse(photo.findViewById(R.id.zoom_layout).isShown());
        assertFalse(photo.isFinishing());

        photo.onBackPressed();
        assertTrue(photo.isFinishing());
    }
}
