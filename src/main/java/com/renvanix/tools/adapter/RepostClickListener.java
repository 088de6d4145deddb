/*
 * Handles the repost button by passing the item and the row's save button to handleActionClick
 * with repost true. The repost event is therefore logged first, and then the download or save
 * starts with the repost flag set.
 */
package com.renvanix.tools.adapter;

import android.view.View;

import com.renvanix.tools.model.InstagramModel;

class RepostClickListener implements View.OnClickListener {
    final MediaAdapter adapter;
    final InstagramModel item;
    final MediaAdapter.ItemViewHolder holder;

    RepostClickListener(final MediaAdapter adapter, final InstagramModel item, final MediaAdapter.ItemViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(final View v) {
        adapter.handleActionClick(item, holder.saveButton, true);
    }
}
