/*
 * Sets up the main screen: the injected database and analytics, the media grid fragment, a Fetch
 * download manager with this activity as its listener, the one-time guide and a remote-config
 * fetch. Each resume checks the clipboard for a new Instagram link and hands it on, and loadMedia
 * runs a scrape on an IO thread while counting the requests it starts. Subscriptions collect in
 * one CompositeDisposable, and both they and the download manager are closed in onDestroy.
 */
package com.renvanix.tools;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;

import c.d.a.g_2;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.renvanix.tools.download.AppPreferences;
import com.renvanix.tools.download.DownloadUtils;
import com.renvanix.tools.host.MenuItemListener;
import com.renvanix.tools.host.SaveCallback;
import com.renvanix.tools.media.MediaGridFragment;
import com.renvanix.tools.model.InstagramModelDao;
import com.renvanix.tools.model.InstagramModelDaoSession;
import com.renvanix.tools.scrape.PostScraper;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchConfiguration;
import com.tonyodev.fetch2.HttpUrlConnectionDownloader;
import com.tonyodev.fetch2core.Downloader;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

import javax.inject.Inject;

/**
 * Main screen: the saved list, and new posts loaded from an Instagram link on the clipboard.
 */
public class MainActivity extends BaseDownloadActivity {
    @Inject InstagramModelDaoSession database;
    @Inject FirebaseAnalytics analytics;
    FirebaseRemoteConfig remoteConfig;
    InstagramModelDao instagramDao;
    View loadingBar;
    /**
     * Tracks scrape requests together with totalCount, which goes up once for each loadMedia call.
     */
    int processedCount;
    int totalCount;
    /**
     * Holds the clipboard and scrape subscriptions so that onDestroy can cancel them all at once.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before the next line, which reads the injected session.
        MyApp.getInstance().getAppComponent().inject(this);
        instagramDao = database.getInstagramModelDao();
        loadingBar = findViewById(R.id.loading_bar);
        instagramButton.setVisibility(View.VISIBLE);
        settingLayout.setOnClickListener(new MainSettingsClickListener(this));

        // The fragment goes into fragment_container, the same view that getContentView returns.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, MediaGridFragment.newInstance())
                .commit();

        FetchConfiguration.Builder builder = new FetchConfiguration.Builder(this);
        // Allows up to four downloads at once, each through the parallel HttpURLConnection
        // downloader. The namespace keeps this Fetch instance's queue apart from other instances.
        builder.setDownloadConcurrentLimit(4);
        builder.setHttpDownloader(new HttpUrlConnectionDownloader(Downloader.FileDownloaderType.PARALLEL));
        builder.setNamespace("Renvanix_MainActivity");
        downloadManager = Fetch.Impl.getInstance(builder.build());
        downloadManager.addListener(this);

        AppPreferences.markFirstOpen(this);
        // The count is raised before the guide starts, so the guide opens only while the stored
        // count is still zero.
        if (AppPreferences.getGuidelineCount(this) == 0) {
            AppPreferences.incrementGuidelineCount(this);
            startActivity(new Intent(this, GuideActivity.class));
        }

        g_2.a(this);
        g_2.a(new MainRatingDialogListener(this));
        remoteConfig = FirebaseRemoteConfig.getInstance();
        // The listener is registered with this activity, so it is dropped when the activity stops.
        remoteConfig.fetch().addOnCompleteListener(this, new RatingRequestListener(this));
    }

    /**
     * An Instagram link on the clipboard that was not handled before is recorded and loaded.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return;
        }
        String text = String.valueOf(clip.getItemAt(0).coerceToText(this));
        // The link is recorded before it loads, so a link that fails is not tried again on later
        // resumes, and a link copied once never loads twice.
        if (DownloadUtils.isInstagramUrl(text) && !AppPreferences.getClipboards(this).contains(text)) {
            AppPreferences.addClipboard(this, text);
            disposables.add(Observable.just(text).subscribeWith(new MainDownloadCallback(this)));
        }
    }

    /**
     * Scrapes the post off the main thread; MainListCallback stores it and hides the bar once
     * every started request has ended.
     */
    void loadMedia(String url) {
        loadingBar.setVisibility(View.VISIBLE);
        // The count is raised before subscribing, so it already includes this request when the
        // callback runs.
        totalCount++;
        disposables.add(PostScraper.scrape(url, new Date(), analytics)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new MainListCallback(this)));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        menu.findItem(R.id.action_layout)
                .setIcon(AppPreferences.isGridStyle(this) ? R.drawable.stagged : R.drawable.list);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Fragment fragment = findFragment();
        // Only the layout item is passed on, and only when the current fragment implements
        // MenuItemListener; every other item goes to the superclass.
        if (item.getItemId() == R.id.action_layout && fragment instanceof MenuItemListener) {
            ((MenuItemListener) fragment).onMenuItemSelected(item);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops pending scrapes from calling back into the destroyed activity.
        disposables.dispose();
        if (!downloadManager.isClosed()) {
            downloadManager.close();
        }
    }

    @Override
    SaveCallback createVideoAdapter() {
        // Throws ClassCastException if the fragment found does not implement SaveCallback.
        return (SaveCallback) findFragment();
    }

    @Override
    View getContentView() {
        return findViewById(R.id.fragment_container);
    }
}
