/*
 * Click handler on the thumbnail that shows the zoom layout; the fragment's isSelected hides it
 * again.
 */
package com.renvanix.tools.media;

import android.view.View;

class ZoomClickListener implements View.OnClickListener {
    final PhotoItemFragment fragment;

    ZoomClickListener(PhotoItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        fragment.zoomLayout.setVisibility(View.VISIBLE);
    }
}
