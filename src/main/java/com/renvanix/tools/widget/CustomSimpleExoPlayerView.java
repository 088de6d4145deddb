package com.renvanix.tools.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlaybackControlView;

/**
 * Player view: holds the playback controller and hands it the player.
 */
public class CustomSimpleExoPlayerView extends FrameLayout {
    private final PlaybackControlView controller;

    public CustomSimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        controller = new PlaybackControlView(context);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPlayer(SimpleExoPlayer player) {
        controller.setPlayer(player);
    }

    public void setControllerVisibilityListener(PlaybackControlView.VisibilityListener listener) {
        controller.setVisibilityListener(listener);
    }

    public void showController() {
        controller.show();
    }

    /** Media keys go to the controller, which plays or pauses its player. */
    public boolean dispatchMediaKeyEvent(KeyEvent event) {
        return controller.dispatchMediaKeyEvent(event);
    }
}
