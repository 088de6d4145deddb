/*
 * Tests the main list's behaviour apart from saving. It covers switching between linear and
 * staggered-grid layouts from the toolbar menu, and keeping that choice across a relaunch. It also
 * covers deleting rows by calling the adapter's onSwiped, with undo from the snackbar, and the
 * empty state once the last row is gone. The last tests check the buttons that open Instagram, its
 * store page, a post or the guide.
 */
package com.renvanix.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.Menu;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.renvanix.tools.common.SwipeListener;
import com.renvanix.tools.download.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Layout switch, swipe to delete with undo, and the Instagram links of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SavedListTest {

    @Test
    public void layoutSwitchChangesIconAndSurvivesARestart() throws Exception {
        MainActivity activity = TestSupport.launchWithPost("PHOTO1");
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        assertTrue(list.getLayoutManager() instanceof LinearLayoutManager);

        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        assertTrue(menu.performIdentifierAction(R.id.action_layout, 0));
        TestSupport.idle();
        assertTrue(list.getLayoutManager() instanceof StaggeredGridLayoutManager);
        // In grid mode the adapter reports view type 1 for the first row, and the relaunched list
        // must report the same.
        assertEquals(1, list.getAdapter().getItemViewType(0));
        // The choice is stored through AppPreferences, so a fresh launch comes up in grid mode.
        assertTrue(AppPreferences.isGridStyle(activity));
        // Icons are compared by the resource id they were created from, since two Drawables loaded
        // from one resource are separate objects.
        assertEquals(shadowOf(activity.getDrawable(R.drawable.stagged)).getCreatedFromResId(),
                shadowOf(menu.findItem(R.id.action_layout).getIcon()).getCreatedFromResId());

        MainActivity restarted = (MainActivity) TestSupport.launch().get();
        RecyclerView restartedList = restarted.findViewById(R.id.recyclerview);
        assertTrue(restartedList.getLayoutManager() instanceof StaggeredGridLayoutManager);
        assertEquals(1, restartedList.getAdapter().getItemViewType(0));

        assertTrue(((Toolbar) restarted.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_layout, 0));
        assertTrue(restartedList.getLayoutManager() instanceof LinearLayoutManager);
        // The setting is read with the first activity as context. It is not tied to one activity,
        // so switching back in the relaunched one shows through it.
        assertFalse(AppPreferences.isGridStyle(activity));
    }

    @Test
    public void swipeDeletesTheRowAndUndoPutsItBackAtItsPlace() throws Exception {
        // MULTI1 yields three rows, as the wait below requires.
        MainActivity activity = TestSupport.launchWithPost("MULTI1");
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 3);
        // Rows are ordered by Date, newest first, to match the list. The id at index 1 is kept so
        // the test can show that undo puts the row back at the same place, not just back in the
        // list.
        long middle = activity.instagramDao.queryBuilder()
                .orderDesc(com.renvanix.tools.model.InstagramModelDao.Properties.Date).list().get(1).getId();

        ((SwipeListener) list.getAdapter()).onSwiped(1);
        // The idle pass lets the deletion and the snackbar take effect.
        TestSupport.idle();
        assertEquals(2, activity.instagramDao.count());
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(list.isShown());
        TextView text = activity.findViewById(R.id.snackbar_text);
        assertEquals("Media deleted", text.getText().toString());

        // performClick returns true only when a click listener ran, so this also shows the
        // snackbar has an undo action.
        assertTrue(activity.findViewById(R.id.snackbar_action).performClick());
        TestSupport.idle();
        assertEquals(3, activity.instagramDao.count());
        assertEquals(3, list.getAdapter().getItemCount());
        // The same ordered query after undo must put the kept id back at index 1.
        assertEquals(middle, (long) activity.instagramDao.queryBuilder()
                .orderDesc(com.renvanix.tools.model.InstagramModelDao.Properties.Date).list().get(1).getId());
    }

    @Test
    public void deletingTheLastRowShowsTheEmptyState() throws Exception {
        MainActivity activity = TestSupport.launchWithPost("PHOTO1");
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 1);

        ((SwipeListener) list.getAdapter()).onSwiped(0);
        // Removing the only row must swap the list for the empty view.
        TestSupport.idle();
        assertEquals(0, activity.instagramDao.count());
        assertTrue(activity.findViewById(R.id.empty).isShown());
        assertFalse(list.isShown());
    }

    @Test
    public void instagramButtonWithoutTheAppOffersTheStorePage() throws Exception {
        MainActivity activity = (MainActivity) TestSupport.launch().get();
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.instagram).performClick();
        // Without Instagram installed the button shows a dialog, and its positive button leads to
        // the store page.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick());
        TestSupport.idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.instagram.android", store.getDataString());
    }

    @Test
    public void instagramLinksOpenTheAppOrThePost() throws Exception {
        TestSupport.installInstagram();
        MainActivity activity = TestSupport.launchWithPost("PHOTO1");
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Waiting for the single row to be bound makes sure its instagram_link button exists
        // before the tap.
        TestSupport.idleUntil(() -> list.getChildCount() == 1);
        shadowOf(activity).clearNextStartedActivities();

        activity.findViewById(R.id.instagram).performClick();
        assertEquals("com.instagram.android", shadowOf(activity).getNextStartedActivity().getPackage());

        // The row's link must open the post's URL as a VIEW intent aimed at the Instagram package.
        list.getChildAt(0).findViewById(R.id.instagram_link).performClick();
        Intent post = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, post.getAction());
        assertEquals("com.instagram.android", post.getPackage());
        assertEquals("https://www.instagram.com/p/PHOTO1/", post.getDataString());
    }

    @Test
    public void emptyStateGuideLinkOpensTheGuide() throws Exception {
        MainActivity activity = (MainActivity) TestSupport.launch().get();
        shadowOf(activity).clearNextStartedActivities();
        // A launch with no post leaves the list empty, and the empty state is where the guide link
        // is shown.
        activity.findViewById(R.id.open_guide).performClick();
        assertEquals(GuideActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
