/*
 * Click handler on the empty-list layout that starts GuideActivity from the grid fragment's
 * activity, with no extras in the intent.
 */
package com.renvanix.tools.media;

import android.content.Intent;
import android.view.View;

import com.renvanix.tools.GuideActivity;

class GuideClickListener implements View.OnClickListener {
    final MediaGridFragment fragment;

    GuideClickListener(MediaGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        Intent i = new Intent(fragment.getActivity(), GuideActivity.class);
        fragment.startActivity(i);
    }
}
