package com.renvanix.tools;

import android.content.DialogInterface;

import com.tonyodev.fetch2.Fetch;

import com.renvanix.tools.download.DownloadUtils;

class DownloadCancelListener implements DialogInterface.OnCancelListener {

  final BaseDownloadActivity activity;

  DownloadCancelListener(BaseDownloadActivity activity) {
    this.activity = activity;
  }

  @Override public void onCancel(DialogInterface dialog) {
    // activity.downloadManager may be unset; the pending flag is still cleared and the cancel message still
    // shows.
    Fetch downloadManager = activity.downloadManager;
    if (downloadManager != null) {
      downloadManager.cancel(activity.downloadId);
    }
    activity.isPendingDownload = false;
    DownloadUtils.showCanceledMessage(activity, activity.getContentView());
  }
}
