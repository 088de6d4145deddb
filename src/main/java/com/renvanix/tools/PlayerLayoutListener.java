package com.renvanix.tools;

import android.view.ViewTreeObserver;

/**
 * Once the thumbnail is laid out, gives the player view the thumbnail's height, then stops
 * listening.
 */
class PlayerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PlayerActivity activity;

    PlayerLayoutListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.thumbnailView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        activity.playerView.getLayoutParams().height = activity.thumbnailView.getHeight();
        activity.playerView.requestLayout();
    }
}
