package com.renvanix.tools;

import android.graphics.drawable.Drawable;

import c.b.a.f.a.f_2;
import c.b.a.f.b.b_2;

/**
 * Shows the loaded thumbnail, then waits for layout so the view can be sized.
 */
class PlayerImageTarget extends f_2<Drawable> {
    final PlayerActivity activity;

    PlayerImageTarget(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Drawable drawable, b_2<? super Drawable> transition) {
        activity.thumbnailView.setImageDrawable(drawable);
        activity.observeThumbnailLayout();
    }
}
