/*
 * Moves the guide pager forward one page with a smooth scroll on each click, except on the page at
 * index 2, where it calls navigateToMain instead.
 */
package com.renvanix.tools;

import android.view.View;

class GuideNextClickListener implements View.OnClickListener {
    final GuideActivity activity;


    GuideNextClickListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.pageIndex == 2) {
            activity.navigateToMain();
        } else {
            activity.pager.setCurrentItem(activity.pageIndex + 1, true);
        }
    }
}
