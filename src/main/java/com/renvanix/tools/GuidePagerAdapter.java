/*
 * Builds guide pages on demand for a ViewPager, one for each string in TEXTS, and adds and removes
 * each page view in the container itself.
 */
package com.renvanix.tools;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

/**
 * The guide's three pages: a picture and a line of text each.
 */
class GuidePagerAdapter extends PagerAdapter {
    private static final int[] TEXTS = {R.string.guide_page_1, R.string.guide_page_2, R.string.guide_page_3};

    @Override
    public int getCount() {
        return TEXTS.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false because the page is added to the container by hand below.
        View page = LayoutInflater.from(container.getContext()).inflate(R.layout.guide_page, container, false);
        ((TextView) page.findViewById(R.id.guide_text)).setText(TEXTS[position]);
        container.addView(page);
        // The view is its own key: isViewFromObject matches it by identity, and destroyItem casts
        // it back.
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
