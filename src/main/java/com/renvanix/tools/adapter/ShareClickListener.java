/*
 * Handles the share button like repost but with repost false. It gives handleActionClick the row's
 * save button rather than the share button, so a video download receives the save button as its
 * view.
 */
package com.renvanix.tools.adapter;

import android.view.View;

import com.renvanix.tools.model.InstagramModel;

class ShareClickListener implements View.OnClickListener {
    final MediaAdapter adapter;
    final InstagramModel item;
    final MediaAdapter.ItemViewHolder holder;

    ShareClickListener(final MediaAdapter adapter, final InstagramModel item, final MediaAdapter.ItemViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(final View v) {
        adapter.handleActionClick(item, holder.saveButton, false);
    }
}
