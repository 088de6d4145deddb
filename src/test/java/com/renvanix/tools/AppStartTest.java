package com.renvanix.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.renvanix.tools.site.InstagramSite;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** J1: the app's own start, and the README's start command (a picture in target/screen.png). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void freshInstallShowsToolbarAndEmptyList() throws Exception {
        InstagramSite.start();
        MainActivity activity = (MainActivity) TestSupport.launch();

        assertSame(activity.getApplication(), MyApp.getInstance());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.instagram).getVisibility());
        assertTrue(activity.findViewById(R.id.setting).isShown());
        assertTrue(activity.findViewById(R.id.empty).isShown());
        assertTrue(activity.findViewById(R.id.open_insta_layout).isShown());
        assertTrue(activity.findViewById(R.id.open_guide).isShown());

        TestSupport.saveScreen(activity, new File("target/screen.png"));
    }
}
