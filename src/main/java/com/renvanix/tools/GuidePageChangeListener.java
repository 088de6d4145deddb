/*
 * Keeps activity.pageIndex in step with the selected page, which GuideNextClickListener reads, and
 * shows the done icon on the page at index 2 and the next icon on every other page.
 */
package com.renvanix.tools;

import androidx.viewpager.widget.ViewPager;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
    final GuideActivity activity;

    GuidePageChangeListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        activity.pageIndex = position;
        if (activity.pageIndex == 2) {
            activity.btnNext.setImageResource(R.drawable.done);
        } else {
            activity.btnNext.setImageResource(R.drawable.next);
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


}
