/*
 * Robolectric tests that launch MainActivity with a post link on the clipboard, then check the
 * rows it stores, the loading bar, the recorded link and the list. Posts are named by id, such as
 * PHOTO1, VIDEO1, MULTI1 and PRIVATE1, and TestSupport helpers copy links, launch the activity and
 * wait until a condition holds. Two cases check that nothing gets stored: a link from another host
 * and a missing page.
 */
package com.renvanix.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renvanix.tools.download.AppPreferences;
import com.renvanix.tools.download.DownloadUtils;
import com.renvanix.tools.model.InstagramModel;
import com.renvanix.tools.site.InstagramSite;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** A copied post link, read when MainActivity resumes, is scraped from the site stand-in and stored. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddFromLinkTest {

    @Test
    public void photoLinkAddsOneRowShownInTheList() throws Exception {
        MainActivity activity = TestSupport.launchWithPost("PHOTO1");
        // The rows are read right after launchWithPost returns, so that helper has to wait until
        // the scrape is stored.
        List<InstagramModel> rows = activity.instagramDao.loadAll();
        assertEquals(1, rows.size());
        InstagramModel post = rows.get(0);
        assertEquals("ana.lima", post.getUser());
        assertEquals("Morning at the lake", post.getCaption());
        assertEquals("https://www.instagram.com/media/photo1.jpg", post.getThumbnail());
        assertEquals("https://www.instagram.com/p/PHOTO1/", post.getCanonical());
        assertFalse(post.isVideoValue());
        // The only request has ended, so the bar is hidden again.
        assertEquals(View.GONE, activity.loadingBar.getVisibility());
        // The link is kept among the handled ones, so the next resume skips it.
        assertTrue(AppPreferences.getClipboards(activity).contains("https://www.instagram.com/p/PHOTO1/"));
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Waits for the list to be shown and to hold one item, instead of asserting this at once.
        TestSupport.idleUntil(() -> list.isShown() && list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void videoLinkStoresAVideoWithItsUrl() throws Exception {
        InstagramModel post = TestSupport.launchWithPost("VIDEO1").instagramDao.loadAll().get(0);
        assertTrue(post.isVideoValue());
        assertEquals("https://www.instagram.com/media/video1.mp4", post.getVideoUrl());
    }

    @Test
    public void multiPhotoLinkAddsOneRowPerChild() throws Exception {
        List<InstagramModel> rows = TestSupport.launchWithPost("MULTI1").instagramDao.loadAll();
        // One row is stored for each child of the post.
        assertEquals(3, rows.size());
        // The first row loaded belongs to a child and carries that child's own media id and
        // thumbnail.
        assertEquals("https://www.instagram.com/p/MULTI1/---2", rows.get(0).getMediaId());
        assertEquals("https://www.instagram.com/media/multi1_c.jpg", rows.get(0).getThumbnail());
    }

    @Test
    public void privatePostCarriesTheProfileText() throws Exception {
        InstagramModel post = TestSupport.launchWithPost("PRIVATE1").instagramDao.loadAll().get(0);
        assertEquals("dan.eng", post.getUser());
        // A private post keeps the user name, but its description ends with the fixed
        // private-profile message.
        assertTrue(post.getContentDes().endsWith("This is private profile, so we can't see it. So sorry!!"));
    }

    @Test
    public void textThatIsNoInstagramLinkAddsNothing() throws Exception {
        TestSupport.copy("https://example.org/p/PHOTO1/");
        MainActivity activity = (MainActivity) TestSupport.launch().get();
        // The host fails isInstagramUrl, so onResume never calls loadMedia and the count stays at
        // zero.
        assertEquals(0, activity.totalCount);
        assertTrue(activity.instagramDao.loadAll().isEmpty());
        assertTrue(activity.findViewById(R.id.empty).isShown());
    }

    @Test
    public void missingPageEndsTheLoadingWithoutARow() throws Exception {
        InstagramSite.start();
        TestSupport.copy(TestSupport.POST + "GONE1/");
        MainActivity activity = (MainActivity) TestSupport.launch().get();
        // Waits until the count drops back to zero, which shows that the failed request was closed
        // off.
        TestSupport.idleUntil(() -> activity.totalCount == 0);
        assertEquals(View.GONE, activity.loadingBar.getVisibility());
        assertTrue(activity.instagramDao.loadAll().isEmpty());
    }

    @Test
    public void autoSaveWritesTheImage() throws Exception {
        // Storage is granted on the application beforehand, so writing the output file can go
        // ahead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Enabled before launch, so the setting applies to the new post.
        AppPreferences.setAutoSaveImageEnabled(RuntimeEnvironment.getApplication(), true);
        InstagramModel post = TestSupport.launchWithPost("PHOTO1").instagramDao.loadAll().get(0);
        TestSupport.idleUntil(() -> DownloadUtils.getOutputFile(post).length() > 0);
        // A photo has no video url, so the file written is the image.
        assertNull(post.getVideoUrl());
    }
}
