/*
 * Stores each batch of media from an Rx request in the activity's database, auto-saves images when
 * the preference and write permission allow, then tells the current fragment to act. It also
 * counts finished requests against activity.totalCount and hides the loading bar once all of them
 * have ended.
 */
package com.renvanix.tools;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.content.ContextCompat;

import androidx.fragment.app.Fragment;

import com.renvanix.tools.download.AnalyticsLogger;
import com.renvanix.tools.download.AppPreferences;
import com.renvanix.tools.download.DownloadUtils;
import com.renvanix.tools.host.ActionListener;
import com.renvanix.tools.model.InstagramModel;

import io.reactivex.observers.DisposableObserver;

import java.util.List;

class MainListCallback extends DisposableObserver<List<InstagramModel>> {
    final MainActivity activity;

    MainListCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable e) {
        // A failed request has ended too; Rx sends no onComplete after an error.
        onComplete();
    }

    @Override
    public void onComplete() {
        activity.processedCount++;
        // With totalCount 3, the third finished request makes processedCount 3, hides the bar and
        // zeroes both counters for the next round.
        if (activity.processedCount == activity.totalCount) {
            activity.loadingBar.setVisibility(View.GONE);
            activity.processedCount = 0;
            activity.totalCount = 0;
        }
    }

    @Override
    public void onNext(List<InstagramModel> mediaList) {
        Fragment fragment = activity.findFragment();
        for (InstagramModel media : mediaList) {
            activity.instagramDao.insertOrReplace(media);
            // Videos are only stored. Images are also downloaded when auto-save is on and write
            // permission is already held; no permission request is made here.
            if (AppPreferences.isAutoSaveImageEnabled(activity)
                    && !media.isVideoValue()
                    && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                DownloadUtils.startDownload(activity, media, null, false, false);
                AnalyticsLogger.logSaveImage(activity.analytics, "");
            }
        }
        if (fragment instanceof ActionListener) {
            ((ActionListener) fragment).onAction();
        }
    }
}
