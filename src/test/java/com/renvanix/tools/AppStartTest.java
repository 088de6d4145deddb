/*
 * Drives a first launch of the main screen under Robolectric with native graphics. It checks the
 * toolbar, the Instagram button, the empty state and the guide link. It then copies two post links
 * one after the other and waits until the list holds both, before rendering a screenshot.
 * InstagramSite.start() runs before the activity is launched.
 */
package com.renvanix.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renvanix.tools.site.InstagramSite;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's own start on a fresh install; then two copied links fill the list. This is the
 * README's start command: a picture of the screen lands in target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void freshInstallShowsToolbarAndEmptyListThenCopiedPosts() throws Exception {
        InstagramSite.start();
        ActivityController<?> controller = TestSupport.launch();
        MainActivity activity = (MainActivity) controller.get();

        assertSame(activity.getApplication(), MyApp.getInstance());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.instagram).getVisibility());
        assertTrue(activity.findViewById(R.id.setting).isShown());
        assertTrue(activity.findViewById(R.id.empty).isShown());
        assertTrue(activity.findViewById(R.id.open_insta_layout).isShown());
        assertTrue(activity.findViewById(R.id.open_guide).isShown());

        // Each link is copied, and a pause/resume cycle gives the activity a chance to react to
        // the copy. The test then waits for totalCount to return to 0 before the next copy
        // replaces the clipboard, so the two links are handled one at a time.
        for (String code : new String[] {"VIDEO1", "PHOTO1"}) {
            TestSupport.copy(TestSupport.POST + code + "/");
            controller.pause().resume();
            TestSupport.idleUntil(() -> activity.totalCount == 0);
        }
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        TestSupport.idleUntil(() -> list.isShown() && list.getAdapter().getItemCount() == 2);
        // Twenty-five idle passes with 40 ms sleeps give about one second of wall time. Work that
        // finishes off the main looper can reach the views in that time, so the screenshot shows
        // it.
        for (int i = 0; i < 25; i++) {
            TestSupport.idle();
            Thread.sleep(40);
        }
        TestSupport.saveScreen(activity, new File("target/screen.png"));
    }
}
