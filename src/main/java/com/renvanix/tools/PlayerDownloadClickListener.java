/*
 * A click passes the player's videoData to DownloadUtils.openInInstagram; this listener downloads
 * no file itself.
 */
package com.renvanix.tools;

import android.view.View;

import com.renvanix.tools.download.DownloadUtils;

class PlayerDownloadClickListener implements View.OnClickListener {
    final PlayerActivity activity;

    PlayerDownloadClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DownloadUtils.openInInstagram(activity, activity.videoData);
    }
}
