/*
 * Merges refreshed media data into the video the player is showing, and saves the result. Errors
 * are only appended to the debug text, and completion does nothing.
 */
package com.renvanix.tools;

import android.text.TextUtils;

import com.renvanix.tools.model.InstagramModel;

import io.reactivex.observers.DisposableObserver;

import java.util.List;

class PlayerLoadCallback extends DisposableObserver<List<InstagramModel>> {
    final PlayerActivity activity;

    PlayerLoadCallback(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable e) {
        activity.appendDebugText("Request Error: " + e.toString());
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onNext(List<InstagramModel> list) {
        for (InstagramModel model : list) {
            // Items are matched by media id when the shown video has one, and otherwise by the
            // file name extracted from each thumbnail URL; mediaId is the same for every item.
            String id = activity.videoData.getMediaId() != null ? model.getMediaId() : activity.extractFileName(model.getThumbnail());
            String mediaId = activity.videoData.getMediaId() != null ? activity.videoData.getMediaId() : activity.extractFileName(activity.videoData.getThumbnail());
            if (model.isVideoValue()) {
                // Only video items count, and the break below makes the first match win. A
                // one-item list is accepted even when the keys differ, for example a single video
                // whose id is not the shown one.
                if (TextUtils.equals(id, mediaId) || list.size() == 1) {
                    activity.videoData.setContentDes(model.getContentDes());
                    // An unchanged URL is only logged; a new URL also replaces the thumbnail and
                    // avatar.
                    if (TextUtils.equals(model.getVideoUrl(), activity.videoData.getVideoUrl())) {
                        activity.appendDebugText("SAME CONTENT: " + activity.videoData.getVideoUrl());
                    } else {
                        activity.appendDebugText("After: " + model.getVideoUrl());
                        activity.videoData.setVideoUrl(model.getVideoUrl());
                        activity.videoData.setThumbnail(model.getThumbnail());
                        activity.videoData.setUserAvt(model.getUserAvt());
                        // The player is rebuilt only when the video is not saved, so the new
                        // URL takes effect.
                        if (!activity.isVideoSaved()) {
                            activity.needsReload = true;
                            activity.initializePlayer();
                            activity.appendDebugText("======> RE-INIT-VIDEO");
                        }
                    }
                    // The info view and the stored row are refreshed in both cases, because the
                    // description was copied either way.
                    activity.updateVideoInfo();
                    activity.modelDao.update(activity.videoData);
                    break;
                }
            }
        }
    }
}
