/*
 * Marks the grid as touched on every touch event, and returns false so that scrolling and swipes
 * still receive the event.
 */
package com.renvanix.tools.media;

import android.view.MotionEvent;
import android.view.View;

class UserTouchListener implements View.OnTouchListener {
    final MediaGridFragment fragment;

    UserTouchListener(MediaGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        fragment.touching = true;
        return false;
    }
}
