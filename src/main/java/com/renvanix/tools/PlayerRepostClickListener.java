/*
 * A click passes the player's videoData to DownloadUtils.openProfileInInstagram; nothing else
 * happens here.
 */
package com.renvanix.tools;

import android.view.View;

import com.renvanix.tools.download.DownloadUtils;

class PlayerRepostClickListener implements View.OnClickListener {
    final PlayerActivity activity;

    PlayerRepostClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DownloadUtils.openProfileInInstagram(activity, activity.videoData);
    }
}
