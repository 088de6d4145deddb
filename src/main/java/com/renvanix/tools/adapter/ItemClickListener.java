/*
 * Opens the bound item when its thumbnail is tapped. The adapter shows it in the video player when
 * the item reports itself as a video, and in the single media viewer otherwise.
 */
package com.renvanix.tools.adapter;

import android.view.View;

import com.renvanix.tools.model.InstagramModel;

class ItemClickListener implements View.OnClickListener {
    final MediaAdapter adapter;
    final InstagramModel item;

    ItemClickListener(final MediaAdapter adapter, final InstagramModel item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(final View v) {
        adapter.openMedia(item.isVideoValue(), item);
    }
}
