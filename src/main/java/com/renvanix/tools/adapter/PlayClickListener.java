/*
 * Opens the bound item when the square layout's play button is tapped. It uses the video player
 * when the item is a video and the single media viewer otherwise.
 */
package com.renvanix.tools.adapter;

import android.view.View;

import com.renvanix.tools.model.InstagramModel;

class PlayClickListener implements View.OnClickListener {
    final MediaAdapter adapter;
    final InstagramModel item;

    PlayClickListener(final MediaAdapter adapter, final InstagramModel item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(final View v) {
        adapter.openMedia(item.isVideoValue(), item);
    }
}
