package com.renvanix.tools.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import c.c.b.a.w;

import com.google.android.exoplayer2.ui.PlaybackControlView;

/**
 * Player view: holds the playback controller and hands it the player.
 */
public class CustomSimpleExoPlayerView extends FrameLayout {
    private final PlaybackControlView controller;
    private w player;

    public CustomSimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        controller = new PlaybackControlView(context);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPlayer(w player) {
        this.player = player;
        controller.setPlayer(player);
    }

    public void setControllerVisibilityListener(PlaybackControlView.c_2 listener) {
        controller.setVisibilityListener(listener);
    }

    public void showController() {
        controller.show();
    }

    /** Media keys reach the controller only while a player is set. */
    public boolean dispatchMediaKeyEvent(KeyEvent event) {
        return player != null && controller.dispatchKeyEvent(event);
    }
}
