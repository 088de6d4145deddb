/*
 * Glide target for the player thumbnail: once the drawable has loaded, it is set on thumbnailView,
 * and only then does observeThumbnailLayout run, so the observed layout already holds the image.
 */
package com.renvanix.tools;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

class PlayerImageTarget extends SimpleTarget<Drawable> {
    final PlayerActivity activity;

    PlayerImageTarget(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
        activity.thumbnailView.setImageDrawable(drawable);
        activity.observeThumbnailLayout();
    }
}
