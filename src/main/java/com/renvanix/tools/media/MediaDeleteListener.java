/*
 * Reacts to a deletion reported by the grid adapter. It removes the item's row by its id, offers
 * an undo snackbar that holds the item and its position, and toggles the empty layout.
 */
package com.renvanix.tools.media;

import android.view.View;

import com.renvanix.tools.model.InstagramModel;

class MediaDeleteListener implements MediaGridFragment.OnItemDeletedListener {
    final MediaGridFragment fragment;

    MediaDeleteListener(MediaGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemDeleted(final int position, final InstagramModel model) {
        // Clears the flag that UserTouchListener sets on touch.
        fragment.touching = false;
        fragment.daoSession.getInstagramModelDao().deleteByKey(model.getId());
        fragment.showDeleteSnackbar(position, model);
        // An adapter count of exactly one shows the empty layout; any other count keeps the list
        // shown.
        if (fragment.adapter.getItemCount() == 1) {
            fragment.emptyLayout.setVisibility(View.VISIBLE);
            fragment.recyclerView.setVisibility(View.GONE);
        } else {
            fragment.emptyLayout.setVisibility(View.GONE);
            fragment.recyclerView.setVisibility(View.VISIBLE);
        }
    }
}
