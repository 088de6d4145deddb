/*
 * Receives the scrape results for one PhotoItemFragment and applies the first matching post to the
 * fragment's item. A post matches when its media id is equal, or, when the stored item has no
 * media id, when its thumbnail file name is equal; a single result always matches. A match updates
 * the item, writes it to the database, and refreshes the caption and, when needed, the images.
 */
package com.renvanix.tools.media;

import android.text.TextUtils;

import com.renvanix.tools.model.InstagramModel;

import io.reactivex.observers.DisposableObserver;

import java.util.List;

class PhotoSearchObserver extends DisposableObserver<List<InstagramModel>> {
    final PhotoItemFragment fragment;

    PhotoSearchObserver(PhotoItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(List<InstagramModel> t) {
        for (InstagramModel model : t) {
            // without a media id on the stored item, match by the file name of the thumbnail
            String currentMid = fragment.mediaItem.getMediaId()!=null
                    ? fragment.mediaItem.getMediaId() : fragment.extractFileName(fragment.mediaItem.getThumbnail());
            String resultMid = fragment.mediaItem.getMediaId()!=null
                    ? model.getMediaId() : fragment.extractFileName(model.getThumbnail());

            // With exactly one result the ids are not required to match, so that result is applied
            // even when they differ.
            if (TextUtils.equals(resultMid, currentMid) || t.size() == 1) {
                fragment.mediaItem.setContentDes(model.getContentDes());
                // Images reload only when the thumbnail link changed, and the avatar link is
                // replaced along with it.
                if (!TextUtils.equals(fragment.mediaItem.getThumbnail(), model.getThumbnail())) {
                    fragment.mediaItem.setThumbnail(model.getThumbnail());
                    fragment.mediaItem.setUserAvt(model.getUserAvt());
                    fragment.loadImages();
                }
                fragment.modelDao.update(fragment.mediaItem);
                fragment.showCaption();
                // Only the first match is applied.
                break;
            }
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
