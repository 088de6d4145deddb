/*
 * Undo action on the delete snackbar. It dismisses the snackbar, writes a copy of the deleted item
 * back to the database, and reloads the grid, announcing one insertion at the item's old position.
 */
package com.renvanix.tools.media;

import android.view.View;

import com.renvanix.tools.model.InstagramModel;

class UndoDeleteClickListener implements View.OnClickListener {
    final MediaGridFragment fragment;
    final InstagramModel item;
    final int position;

    UndoDeleteClickListener(MediaGridFragment fragment, InstagramModel item, int position) {
        this.fragment = fragment;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        // undo is selected, restore the deleted item
        fragment.snackbar.dismiss();
        // The copy keeps the same id, so insertOrReplace restores the row under its original key.
        InstagramModel newModel = new InstagramModel(item.getId(), item.getMediaId(),
                item.getUser(), item.getUserAvt(), item.getTitle(), item.getContentDes(),
                item.getCaption(), item.getCanonical(), item.getThumbnail(), item.getPostDate(),
                item.isVideoValue(), item.getVideoUrl(), item.getDate());
        fragment.daoSession.getInstagramModelDao().insertOrReplace(newModel);
        fragment.loadMedia(position, 1);
    }
}
