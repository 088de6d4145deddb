/*
 * Plays one post's video with ExoPlayer and downloads it with Fetch, then can share or repost the
 * saved file. onCreate reads the InstagramModel from the intent, builds the views and starts a
 * background metadata scrape. The player is created and released in step with the lifecycle, and
 * initializePlayer prepares it from the location DownloadUtils.resolveMediaSource picks.
 * resumeWindow, playbackPosition and needsReload carry the playback point across releases and
 * errors. The Fetch listener callbacks update the progress bar and, on completion, run
 * pendingAction; downloadId tracks the queued download so onDestroy can remove it.
 */
package com.renvanix.tools;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer.DecoderInitializationException;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil.DecoderQueryException;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlaybackControlView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.renvanix.tools.download.AnalyticsLogger;
import com.renvanix.tools.download.AppPreferences;
import com.renvanix.tools.download.DownloadUtils;
import com.renvanix.tools.model.InstagramModel;
import com.renvanix.tools.model.InstagramModelDao;
import com.renvanix.tools.model.InstagramModelDaoSession;
import com.renvanix.tools.scrape.PostScraper;
import com.renvanix.tools.widget.CustomSimpleExoPlayerView;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Error;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchConfiguration;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2.HttpUrlConnectionDownloader;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2core.DownloadBlock;
import com.tonyodev.fetch2core.Downloader;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * An activity that plays media using {@link SimpleExoPlayer}.
 */
public class PlayerActivity extends BaseActivity implements View.OnClickListener,
    ExoPlayer.EventListener, PlaybackControlView.VisibilityListener, FetchListener {

  /**
   * Filled by the component inject call in onCreate, so analytics and database are null before it
   * runs.
   */
  @Inject FirebaseAnalytics analytics;
  @Inject InstagramModelDaoSession database;
  InstagramModelDao modelDao;

  /**
   * Post being shown, read from the intent extra in onCreate; binding, downloading and
   * media-source lookup all read it.
   */
  InstagramModel videoData;
  /**
   * Set when a Fetch request is enqueued and cleared in onCompleted and onDownloadFailed.
   */
  boolean downloading;
  private SimpleExoPlayer player;
  private DataSource.Factory dataSourceFactory;

  CustomSimpleExoPlayerView playerView;
  private ImageView avatarView;
  ImageView thumbnailView;
  private ProgressBar videoProgress;
  TextView extraContentView;
  private ImageView saveButton;
  private LinearLayout bloggerLayout;
  private TextView usernameView;
  private TextView likeCommentView;
  private TextView descriptionView;
  private Toolbar toolbar;
  private TextView barTitleText;
  private ImageView shareButton;
  private ImageView repostButton;
  private ImageView instagramLinkButton;
    
  /**
   * Created in onCreate on the main thread and passed to each ExtractorMediaSource for its event
   * callbacks.
   */
  private Handler handler;

  /**
   * Shared by all instances; it feeds both the adaptive track selection and the data sources, so
   * bitrate estimates come from real transfers.
   */
  private static final DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();

  private DefaultTrackSelector trackSelector;
  private boolean playWhenReady;
  /**
   * -1 means no saved position: initializePlayer then skips the seek and lets prepare start from
   * the beginning.
   */
  private int resumeWindow;
  private long playbackPosition;
  /**
   * Set when a new player is built or after a playback error; initializePlayer prepares a media
   * source only while it is true and then clears it.
   */
  boolean needsReload;
  /**
   * What to do with the file once it is local; read by performPendingAction and reset to NONE
   * after completion, error, cancellation or removal.
   */
  PendingAction pendingAction = PendingAction.NONE;

  private LinearLayout downloadLayout;
  private ProgressBar downloadProgress;
  private TextView progressText;
  /**
   * The request last enqueued, replaced by the one Fetch hands back in the enqueue callback;
   * onResume uses its id to refresh progress.
   */
  private Request downloadTask;

  /**
   * One static cookie store shared by all instances and installed as the process-wide
   * CookieHandler in onCreate.
   */
  private static final CookieManager cookieManager = new CookieManager();
  private Fetch downloadManager;
  private CompositeDisposable disposables = new CompositeDisposable();
  /**
   * Id Fetch reported in onAdded; -1 means none is tracked, so onDestroy has nothing to remove.
   */
  private int downloadId = -1;

  static {
    // Cookies are kept only when they come from the host that set them.
    cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
  }

  @Override public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // Up to four parallel downloads over HttpUrlConnection, under a namespace of their own so
    // these downloads are kept apart from other Fetch instances.
    FetchConfiguration.Builder builder = new FetchConfiguration.Builder(this);
    builder.setDownloadConcurrentLimit(4);
    builder.setHttpDownloader(
        new HttpUrlConnectionDownloader(Downloader.FileDownloaderType.PARALLEL));
    builder.setNamespace("Renvanix_PlayActivity");
    downloadManager = Fetch.Impl.getInstance(builder.build());

    // Injection must come before modelDao, which reads the injected session.
    MyApp.getInstance().getAppComponent().inject(this);
    modelDao = database.getInstagramModelDao();
    AnalyticsLogger.logOpenVideo(analytics, "Video_template");
    // Fresh start: play as soon as ready, with no resume point.
    playWhenReady = true;
    resetPlaybackPosition();
    dataSourceFactory = createMediaDataSourceFactory();
    handler = new Handler();

    // The default is replaced only when another handler is installed, so repeated launches keep
    // one cookie store.
    CookieHandler currentHandler = CookieHandler.getDefault();
    if (currentHandler != cookieManager) {
      CookieHandler.setDefault(cookieManager);
    }

    setContentView(R.layout.player_activity);
    toolbar = (Toolbar) findViewById(R.id.toolbar);
    barTitleText = (TextView) findViewById(R.id.textbar);
    setSupportActionBar(toolbar);

    barTitleText.setTypeface(MyApp.getTypeface());
    setTitle("");
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    usernameView = (TextView) findViewById(R.id.name);
    thumbnailView = (ImageView) findViewById(R.id.thumbnail);
    avatarView = (ImageView) findViewById(R.id.avt);
    bloggerLayout = (LinearLayout) findViewById(R.id.blogger_layout);
    saveButton = (ImageView) findViewById(R.id.save_btn);
    likeCommentView = (TextView) findViewById(R.id.like_comment);
    descriptionView = (TextView) findViewById(R.id.description);
    shareButton = (ImageView) findViewById(R.id.share);
    repostButton = (ImageView) findViewById(R.id.repost);
    instagramLinkButton = (ImageView) findViewById(R.id.instagram_link);
    extraContentView = (TextView) findViewById(R.id.extra_content);
    downloadLayout = (LinearLayout) findViewById(R.id.download_layout);
    downloadProgress = (ProgressBar) findViewById(R.id.progress_download);
    progressText = (TextView) findViewById(R.id.text_progress);

    String action = getIntent().getAction();
    // Only the action set by start() carries the model; a missing extra shows a toast and finishes
    // before any player view is wired.
    if ("saver.insta.memory.action.VIEW".equals(action)) {
      videoData = (InstagramModel) getIntent().getSerializableExtra("saver.video.data");
      if (videoData == null) {
        showToast(getString(R.string.unexpected_intent_action, action));
        finish();
        return;
      }

        findViewById(R.id.root).setOnClickListener(this);

      videoProgress = (ProgressBar) findViewById(R.id.video_progress);
      playerView = (CustomSimpleExoPlayerView) findViewById(R.id.player_view);
      // Controller visibility changes arrive in onVisibilityChange.
      playerView.setControllerVisibilityListener(this);
      playerView.requestFocus();

      AdView adView = (AdView) findViewById(R.id.adView);
      // In dev mode the banner is hidden and no ad request is made.
      if (AppPreferences.isDevModeOn(this)) {
        adView.setVisibility(View.GONE);
      } else {
        AdRequest.Builder builder2 = new AdRequest.Builder();
        builder2.addTestDevice("913E964369FDF95B6329F4B0F3BE5803");
        builder2.addTestDevice("CCE8EA01CC6CECEC11BCBC046AAD99FD");
        adView.loadAd(builder2.build());
      }

      bindVideoViews();
      // The thumbnail stays on screen until onPlayerStateChanged sees STATE_READY and hides it.
      Glide.with(this)
          .load(videoData.getThumbnail())
          .apply(RequestOptions.noTransformation().placeholder(R.drawable.img_placeholder))
          .into(new PlayerImageTarget(this));
      // Scrapes the post's canonical URL off the main thread; results reach PlayerLoadCallback.
      loadVideoMetadata(videoData.getCanonical());
    } else {
      // Any other action only shows the toast; the activity is not finished here.
      showToast(getString(R.string.unexpected_intent_action, action));
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Stops the metadata scrape so its callback cannot reach this destroyed activity.
    disposables.dispose();
    // A download still tracked here is removed from Fetch; a failure is only logged so the close
    // step still runs.
    if (downloadId != -1) {
      try {
        downloadManager.remove(downloadId);
      } catch (Exception error) {
        Log.e("PlayerActivity", "Error log " + error);
      }
    }
    if (!downloadManager.isClosed()) {
      downloadManager.close();
    }
  }

  @Override public void onNewIntent(Intent intent) {
    // Drops the old player and resume point; the next onStart or onResume builds a new player and
    // prepares it from the beginning.
    releasePlayer();
    playWhenReady = true;
    resetPlaybackPosition();
    setIntent(intent);
  }

  @Override public boolean onOptionsItemSelected(final MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        return true;

      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override public void onStart() {
    super.onStart();
    // From API 24 an activity can stay visible while paused in multi-window mode, so there the
    // player lives from onStart to onStop; older versions use onResume and onPause.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
      initializePlayer();
    }
  }

  @Override public void onResume() {
    super.onResume();
    // On API 24 and up this runs only when no player exists.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M || player == null) {
      initializePlayer();
    }
    // Fetch callbacks are received only between onResume and onPause, so views are not updated
    // while the activity is in the background.
    if (!downloadManager.isClosed()) {
      downloadManager.addListener(this);
    }
    // Catches up on progress made while the listener was detached.
    if (downloadTask != null) {
      downloadManager.getDownload(downloadTask.getId(), task -> {
        if (task != null) {
          updateDownloadProgress(task);
        }
      });
    }
  }

  @Override public void onPause() {
    super.onPause();
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
      releasePlayer();
    }
    if (!downloadManager.isClosed()) {
      downloadManager.removeListener(this);
    }
  }

  @Override public void onStop() {
    super.onStop();
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
      releasePlayer();
    }
  }

  @Override public boolean dispatchKeyEvent(final KeyEvent event) {
    // Any key press reveals the controls; the activity gets the event first and the player view
    // handles only media keys left unconsumed.
    playerView.showController();
    return super.dispatchKeyEvent(event) || playerView.dispatchMediaKeyEvent(event);
  }

  @Override public void onClick(View view) {

  }

  @Override public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    // The request code is not checked; the first result decides, and a grant calls startDownload
    // again, which now passes its permission check.
    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      startDownload();
    } else {
      DownloadUtils.showSnackbar(this, thumbnailView,
          "We need access your storage to save/share/repost!", R.color.blue, false, true);
    }
  }

  final void observeThumbnailLayout() {
    // PlayerLayoutListener receives this activity and runs on each global layout of the thumbnail.
    thumbnailView.getViewTreeObserver().addOnGlobalLayoutListener(new PlayerLayoutListener(this));
  }

  final void initializePlayer() {
    // A player is built only when none exists; building one forces a reload because a new player
    // has no media yet.
    if (player == null) {
      AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
          new AdaptiveTrackSelection.Factory(bandwidthMeter);
      trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
      // null means no DRM session manager is supplied.
      player = ExoPlayerFactory.newSimpleInstance(this, trackSelector,
          new DefaultLoadControl(), null,
          0);
      player.addListener(this);

      playerView.setPlayer(player);
      player.setPlayWhenReady(playWhenReady);
      needsReload = true;
    }
    if (needsReload) {
      // resolveMediaSource picks the location for videoData; isVideoSaved treats anything other
      // than the remote video URL as a local copy.
      String media = DownloadUtils.resolveMediaSource(this, videoData);
      MediaSource mediaSource = buildMediaSource(Uri.parse(media));
      // Example: releasePlayer saved window 0 at 12000 ms, so the player seeks there and prepare
      // keeps that position; after resetPlaybackPosition the window is -1, no seek happens and
      // prepare starts from the beginning.
      boolean haveResumePosition = resumeWindow != -1;
      if (haveResumePosition) {
        player.seekTo(resumeWindow, playbackPosition);
      }
      player.prepare(mediaSource, !haveResumePosition, false);
      needsReload = false;
    }
  }

  private MediaSource buildMediaSource(Uri uri) {
    // Progressive media only: the extractor factory detects the container format from the stream.
    return new ExtractorMediaSource(uri, dataSourceFactory,
        new DefaultExtractorsFactory(), handler, null);
  }

  private void releasePlayer() {
    if (player != null) {
      // Captured before release so the next initializePlayer restores both the play state and the
      // position.
      playWhenReady = player.getPlayWhenReady();
      savePlaybackPosition();
      player.release();
      player = null;
      trackSelector = null;
    }
  }

  private void hideThumbnail() {
    thumbnailView.setVisibility(View.INVISIBLE);
  }

  final void startDownload() {
    if (ContextCompat.checkSelfPermission(this,
        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
      // Request code 1 leads to onRequestPermissionsResult, which calls this method again on a
      // grant.
      ActivityCompat.requestPermissions(this,
          new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 1);
    } else {
      downloading = true;
      // Destination path comes from DownloadUtils.getOutputFile for the post.
      File file = DownloadUtils.getOutputFile(videoData);
      downloadTask = new Request(videoData.getVideoUrl(), file.getAbsolutePath());
      // The success callback stores the request Fetch returns; an enqueue failure goes to
      // onDownloadFailed just as a later download error does.
      downloadManager.enqueue(downloadTask, task -> downloadTask = task, this::onDownloadFailed);
    }
  }

  private void showToast(String message) {
    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
  }

  /**
   * If the file is already present, the pending action runs now; otherwise it runs from the
   * completion callback onCompleted.
   */
  final void saveOrDownload() {
    if (DownloadUtils.isLocalFileAvailable(this, videoData)) {
      performPendingAction();
    } else {
      startDownload();
    }
  }

  void appendDebugText(String textContent) {
    if (AppPreferences.isDevModeOn(this)) {
      // Each entry is appended after a newline and a space; outside dev mode the text is left
      // untouched.
      extraContentView.setText(extraContentView.getText() + "\n " + textContent);
    }
  }

  @Override public void onTimelineChanged(Timeline timeline, Object manifest) {

  }

  @Override
  public void onTracksChanged(TrackGroupArray trackGroupArray,
      TrackSelectionArray trackSelectionArray) {
  }

  /**
   * A toast appears only when error.type is TYPE_RENDERER and the cause is the decoder
   * initialization exception;
   * every other error stays silent. needsReload is always set.
   */
  @Override public void onPlayerError(ExoPlaybackException error) {
    String errorString = null;
    // Only renderer failures from decoder setup produce a message, chosen among four string
    // resources.
    if (error.type == ExoPlaybackException.TYPE_RENDERER) {
      Exception cause = error.getRendererException();
      if (cause instanceof DecoderInitializationException) {
        DecoderInitializationException decoderInitializationException =
            (DecoderInitializationException) cause;
        // No decoder name means none could be chosen: the decoder query failed, no secure decoder
        // exists, or no decoder exists for the MIME type.
        if (decoderInitializationException.decoderName == null) {
          if (decoderInitializationException.getCause()
              instanceof DecoderQueryException) {
            errorString = getString(R.string.error_querying_decoders);
          } else if (decoderInitializationException.secureDecoderRequired) {
            errorString = getString(R.string.error_no_secure_decoder,
                decoderInitializationException.mimeType);
          } else {
            errorString =
                getString(R.string.error_no_decoder, decoderInitializationException.mimeType);
          }
        } else {
          // A decoder was found but could not be instantiated; its name goes into the message.
          errorString = getString(R.string.error_instantiating_decoder,
              decoderInitializationException.decoderName);
        }
      }
    }
    if (errorString != null) {
      showToast(errorString);
    }
    // Forces the next initializePlayer to prepare a media source again.
    needsReload = true;
    if (isFatalError(error)) {
      resetPlaybackPosition();
      initializePlayer();
    } else {
      // Keeps the current window and position so the reload resumes from them.
      savePlaybackPosition();
    }
    appendDebugText("PlayerError: " + error.getCause().toString());
  }

  // Walks the cause chain without matching any cause, so no error counts as fatal.
  private static boolean isFatalError(ExoPlaybackException e) {
    // Only source errors have a cause chain to walk; every other type returns straight away.
    if (e.type != ExoPlaybackException.TYPE_SOURCE) {
      return false;
    }
    for (Throwable cause = e.getSourceException(); cause != null; cause = cause.getCause()) {
    }
    return false;
  }

  @Override public void onLoadingChanged(boolean isLoading) {
  }

  @Override
  public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
    // READY hides the thumbnail placeholder and the spinner, BUFFERING shows the spinner, and IDLE
    // or ENDED leave both as they are.
    if (playbackState == ExoPlayer.STATE_READY) {
      hideThumbnail();
      videoProgress.setVisibility(View.GONE);
    } else if (playbackState == ExoPlayer.STATE_BUFFERING) {
      videoProgress.setVisibility(View.VISIBLE);
    }
  }

  @Override public void onVisibilityChange(int visibility) {
  }

  private void performPendingAction() {
    // Share and repost differ only in the last flag; SAVE and NONE have no branch, so nothing runs
    // for them.
    if (pendingAction == PendingAction.SHARE) {
      DownloadUtils.shareMedia(thumbnailView, this, videoData, false);
    } else if (pendingAction == PendingAction.REPOST) {
      DownloadUtils.shareMedia(thumbnailView, this, videoData, true);
    }
  }

  @Override public void onCancelled(Download download) {
    // Clearing downloadId keeps onDestroy from removing a download that is already gone.
    pendingAction = PendingAction.NONE;
    downloadId = -1;
  }

  private void updateDownloadProgress(Download download) {
    int progress = download.getProgress();
    // A progress of -1 is shown as 0 so the bar still appears.
    if (progress == -1) {
      progress = 0;
    }
    // Example: 42 keeps the layout visible with bar and text at 42; 100 or more hides the layout.
    if (progress >= 0 && progress < 100) {
      downloadLayout.setVisibility(View.VISIBLE);
      downloadProgress.setProgress(progress);
      progressText.setText(getString(R.string.percent_progress, progress));
    } else {
      hideDownloadLayout();
    }
  }

  private void hideDownloadLayout() {
    downloadLayout.setVisibility(View.GONE);
  }

  @Override public void onAdded(Download download) {
    // Records the id so onDestroy can remove the download; a null download is ignored.
    if (download != null) {
      downloadId = download.getId();
    }
  }

  @Override public void onCompleted(Download download) {
    hideDownloadLayout();
    // Runs before pendingAction is reset, so the share or repost chosen before the download uses
    // the now-local file.
    performPendingAction();
    // The icon is refreshed from the file system rather than assuming the file exists.
    saveButton.setImageResource(
        DownloadUtils.isLocalFileAvailable(this, videoData) ? R.drawable.downloaded
            : R.drawable.download);
    downloading = false;
    pendingAction = PendingAction.NONE;
    downloadId = -1;
    DownloadUtils.showSavedMessage(this, toolbar);
  }

  @Override public void onProgress(Download download, long etaInMilliSeconds,
      long downloadedBytesPerSecond) {
    if (download != null) {
      updateDownloadProgress(download);
    }
  }

  @Override public void onError(Download download, Error error, Throwable throwable) {
    hideDownloadLayout();
    onDownloadFailed(error);
    // Same resets as onCompleted, so a later download starts with no action and no tracked id.
    pendingAction = PendingAction.NONE;
    downloadId = -1;
  }

  /**
   * Shared by the enqueue failure callback and onError; the Error value does not appear in the
   * message.
   */
  private void onDownloadFailed(Error error) {
    downloading = false;
    DownloadUtils.showMessage(this, "Error occurred while download this video ", R.color.red,
        false, false);
  }

  @Override public void onQueued(Download download, boolean waitingForNetwork) {
    if (download != null) {
      updateDownloadProgress(download);
    }
  }

  @Override public void onStarted(Download download, List<? extends DownloadBlock> downloadBlocks,
      int totalBlocks) {
    if (download != null) {
      updateDownloadProgress(download);
    }
  }

  @Override public void onDownloadBlockUpdated(Download download, DownloadBlock downloadBlock,
      int totalBlocks) {

  }

  @Override public void onRemoved(Download download) {
    // Only the pending action is cleared; downloadId keeps its value.
    pendingAction = PendingAction.NONE;
  }

  @Override public void onResumed(Download download) {

  }

  @Override public void onWaitingNetwork(Download download) {

  }

  @Override public void onPaused(Download download) {

  }

  @Override public void onPositionDiscontinuity() {
    // Saves the position only while a reload is pending, so the reload resumes from the point the
    // player jumped to.
    if (needsReload) {
      savePlaybackPosition();
    }
  }

  private void loadVideoMetadata(String url) {
    // Scraping runs on the io scheduler and results arrive on the main thread, so the callback may
    // update views.
    ObservableSource<List<InstagramModel>> request = PostScraper.scrape(url, new Date(), analytics)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
    PlayerLoadCallback callback = new PlayerLoadCallback(this);
    request.subscribe(callback);
    // Added to the composite so onDestroy disposes the subscription.
    disposables.add(callback);
  }

  final void updateVideoInfo() {
    String contentDes = videoData.getContentDes();
    try {
      // Text before the first dash becomes the like and comment line: "120 likes - caption" yields
      // "120 likes ". With no dash indexOf returns -1, substring throws and the row is hidden; a
      // null description is caught the same way.
      String result = contentDes.substring(0, contentDes.indexOf("-"));
      likeCommentView.setVisibility(View.VISIBLE);
      likeCommentView.setText(result);
    } catch (Exception error) {
      likeCommentView.setVisibility(View.GONE);
    }
    // The caption wins; the full description is shown only when the caption is null.
    if (videoData.getCaption() != null) {
      descriptionView.setText(videoData.getCaption());
    } else {
      descriptionView.setText(contentDes);
    }
  }

  private void bindVideoViews() {
    // The icon shows whether a local copy already exists.
    saveButton.setImageResource(
        DownloadUtils.isLocalFileAvailable(this, videoData) ? R.drawable.downloaded
            : R.drawable.download);
    Glide.with(this)
        .load(videoData.getUserAvt())
        .apply(RequestOptions.circleCropTransform())
        .into(avatarView);
    instagramLinkButton.setOnClickListener(new PlayerDownloadClickListener(this));
    usernameView.setText(videoData.getUser());
    updateVideoInfo();
    appendDebugText(videoData.getVideoUrl());
    // Dev mode shows the media id, description and thumbnail URL, and taps on that text go to
    // PlayerCopyClickListener.
    if (AppPreferences.isDevModeOn(this)) {
      extraContentView.setVisibility(View.VISIBLE);
      extraContentView.setText(videoData.getMediaId()
          + "\n"
          + videoData.getContentDes()
          + "\n"
          + videoData.getThumbnail());
      extraContentView.setOnClickListener(new PlayerCopyClickListener(this));
    }
    bloggerLayout.setOnClickListener(new PlayerRepostClickListener(this));
    usernameView.setOnClickListener(new PlayerSaveClickListener(this));
    saveButton.setOnClickListener(new PlayerSaveClickListener2(this));
    shareButton.setOnClickListener(new PlayerShareClickListener(this));
    repostButton.setOnClickListener(new PlayerRepostListener(this));
  }

  /**
   * Requires a non-null player. A negative position is clamped to 0, and when
   * player.isCurrentWindowSeekable() is false
   * the same constant as resetPlaybackPosition is stored.
   */
  private void savePlaybackPosition() {
    resumeWindow = player.getCurrentWindowIndex();
    playbackPosition =
        player.isCurrentWindowSeekable() ? Math.max(0, player.getCurrentPosition())
            : -9223372036854775807L;
  }

  private void resetPlaybackPosition() {
    // A window of -1 tells initializePlayer not to seek.
    resumeWindow = -1;
    playbackPosition = -9223372036854775807L;
  }

  private DataSource.Factory createMediaDataSourceFactory() {
    return createDataSourceFactory(bandwidthMeter);
  }

  public DataSource.Factory createDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
    // DefaultDataSourceFactory serves file and content URIs itself and hands network URIs to the
    // HTTP factory, so one factory plays both local copies and remote URLs.
    return new DefaultDataSourceFactory(this, bandwidthMeter,
        createHttpDataSourceFactory(bandwidthMeter));
  }

  public HttpDataSource.Factory createHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
    // The string argument is the User-Agent sent with each HTTP request.
    return new DefaultHttpDataSourceFactory("InstaSaver", bandwidthMeter);
  }

  String extractFileName(String url) {
    // Returns the text after the last slash: "a/b/c.mp4" gives "c.mp4", "a/b/" gives "b" because
    // split drops trailing empty strings, and "///" gives an empty array and so null.
    if (url == null) return null;
    String[] segments = url.split("/");
    if (segments.length == 0) return null;
    return segments[segments.length - 1];
  }

  /**
   * True when resolveMediaSource yields anything but the remote video URL, that is a local copy;
   * TextUtils.equals also treats two nulls as equal.
   */
  final boolean isVideoSaved() {
    String mediaSource = DownloadUtils.resolveMediaSource(this, videoData);
    return !TextUtils.equals(videoData.getVideoUrl(), mediaSource);
  }

  public static void start(Activity activity, InstagramModel model) {
    // The action and extra key must match what onCreate checks, or the activity shows the
    // unexpected-action toast.
    Intent intent = new Intent(activity, PlayerActivity.class);
    intent.setAction("saver.insta.memory.action.VIEW")
        .putExtra("saver.video.data", model);
    activity.startActivity(intent);
  }

  /**
   * SAVE and NONE have no branch in performPendingAction, so for them a finished download ends
   * without sharing.
   */
  enum PendingAction {
    SAVE, SHARE, REPOST, NONE
  }
}
