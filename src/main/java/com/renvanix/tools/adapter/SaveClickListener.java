/*
 * Handles the save button by passing the item and that same button to handleItemClick.
 * handleItemClick downloads a video or saves an image without the share or repost flags, then logs
 * the save event.
 */
package com.renvanix.tools.adapter;

import android.view.View;

import com.renvanix.tools.model.InstagramModel;

class SaveClickListener implements View.OnClickListener {
    final MediaAdapter adapter;
    final InstagramModel item;
    final MediaAdapter.ItemViewHolder holder;

    SaveClickListener(final MediaAdapter adapter, final InstagramModel item, final MediaAdapter.ItemViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(final View v) {
        adapter.handleItemClick(item, holder.saveButton);
    }
}
