/*
 * Relays each string from an Rx stream to activity.loadMedia. An error hides the loading bar and
 * shows a short download-failed toast; completion does nothing.
 */
package com.renvanix.tools;

import android.view.View;
import android.widget.Toast;

import io.reactivex.observers.DisposableObserver;

class MainDownloadCallback extends DisposableObserver<String> {
    final MainActivity activity;

    MainDownloadCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(String s) {
        activity.loadMedia(s);
    }

    @Override
    public void onError(Throwable e) {
        activity.loadingBar.setVisibility(View.GONE);
        Toast.makeText(activity, activity.getString(R.string.download_fail), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete() {

    }
}
