/*
 * Click handler that holds a BaseDownloadActivity and, on any click, passes that activity to
 * DownloadUtils.openInstagram.
 */
package com.renvanix.tools;

import android.view.View;

import com.renvanix.tools.download.DownloadUtils;

class ActivityClickListener implements View.OnClickListener {

  final BaseDownloadActivity activity;

  ActivityClickListener(BaseDownloadActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View view) {
    DownloadUtils.openInstagram(activity);
  }
}
