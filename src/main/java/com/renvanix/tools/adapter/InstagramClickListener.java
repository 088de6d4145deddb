/*
 * Opens the bound post in Instagram when the row's Instagram button is tapped. It hands the post
 * and the hosting fragment's activity to DownloadUtils.openInInstagram; the adapter creates a new
 * listener on each bind.
 */
package com.renvanix.tools.adapter;

import android.view.View;

import com.renvanix.tools.download.DownloadUtils;
import com.renvanix.tools.model.InstagramModel;

class InstagramClickListener implements View.OnClickListener {
    final MediaAdapter adapter;
    final InstagramModel item;

    InstagramClickListener(final MediaAdapter adapter, final InstagramModel item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(final View v) {
        DownloadUtils.openInInstagram(adapter.fragment.getActivity(), item);
    }
}
