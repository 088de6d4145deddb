/*
 * Hosts the guide pager, with its adapter, page listener and next button all wired to this
 * activity, and leaves for the main screen through navigateToMain.
 */
package com.renvanix.tools;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

/**
 * Three guide pages; the next button moves on and, on the last page, returns to the main screen.
 */
public class GuideActivity extends BaseActivity {
    int pageIndex;
    ViewPager pager;
    ImageView btnNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity);
        pager = findViewById(R.id.pager);
        btnNext = findViewById(R.id.btn_next);
        pager.setAdapter(new GuidePagerAdapter());
        pager.addOnPageChangeListener(new GuidePageChangeListener(this));
        btnNext.setOnClickListener(new GuideNextClickListener(this));
    }

    void navigateToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, a main screen already in the task is brought back and the
        // screens above it are closed, instead of a new one starting; finish then removes the
        // guide itself.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
}
