package com.renvanix.tools;

import android.content.DialogInterface;

import c.e.a.d_2;

import com.renvanix.tools.download.DownloadUtils;

class DownloadCancelListener implements DialogInterface.OnCancelListener {

  final BaseDownloadActivity activity;

  DownloadCancelListener(BaseDownloadActivity activity) {
    this.activity = activity;
  }

  @Override public void onCancel(DialogInterface dialog) {
    // activity.player may be unset; the pending flag is still cleared and the cancel message still
    // shows.
    d_2 player = activity.player;
    if (player != null) {
      player.a(activity.downloadId);
    }
    activity.isPendingDownload = false;
    DownloadUtils.showCanceledMessage(activity, activity.getContentView());
  }
}
