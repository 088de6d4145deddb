/*
 * A click hands the player's videoData to DownloadUtils.openInInstagram, the same call
 * PlayerDownloadClickListener makes.
 */
package com.renvanix.tools;

import android.view.View;

import com.renvanix.tools.download.DownloadUtils;

class PlayerSaveClickListener implements View.OnClickListener {
    final PlayerActivity activity;

    PlayerSaveClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DownloadUtils.openInInstagram(activity, activity.videoData);
    }
}
