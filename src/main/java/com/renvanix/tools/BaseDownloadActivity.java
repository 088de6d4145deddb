/*
 * Base for screens that save media: it builds the shared toolbar, receives the storage permission
 * result, and runs a video download through Fetch behind a progress dialog. onPermissionRequested
 * or onDownloadRequested first store the model and the share and keep-file flags in fields. The
 * permission result and the later Fetch listener callbacks read those fields to save, share or
 * report. Completion, error and cancel each close the dialog and set downloadId back to -1.
 * Subclasses supply the view passed to the DownloadUtils calls and the callback handed to
 * DownloadUtils.startDownload.
 */
package com.renvanix.tools;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Error;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2core.DownloadBlock;

import com.renvanix.tools.download.DownloadUtils;
import com.renvanix.tools.host.DownloadListener;
import com.renvanix.tools.host.PermissionListener;
import com.renvanix.tools.host.SaveCallback;
import com.renvanix.tools.host.SelectableItem;
import com.renvanix.tools.media.MediaGridFragment;
import com.renvanix.tools.model.InstagramModel;

import java.io.File;
import java.util.List;

public abstract class BaseDownloadActivity extends BaseActivity implements PermissionListener, DownloadListener, FetchListener {
    /**
     * Model of the latest request, set by onPermissionRequested or onDownloadRequested and read by
     * the permission result and by onCompleted, so one of those two must run first.
     */
    private InstagramModel video;

    /**
     * True when the finished media should be shared rather than only reported as saved;
     * onCompleted reads it to choose.
     */
    boolean isPendingDownload;

    /**
     * Not assigned in this class; while it is null or closed, downloadVideo queues nothing.
     */
    protected Fetch downloadManager;
    private boolean keepFile;

    protected Toolbar toolbar;
    protected LinearLayout settingLayout;
    protected TextView titleView;
    protected ImageView instagramButton;
    protected ImageView settingBottomView;

    protected SelectableItem backHandler;

    MaterialDialog progressDialog;
    /**
     * Id reported by onAdded for the running download, and -1 once that download completes, fails
     * or is cancelled.
     */
    int downloadId;

    abstract View getContentView();

    abstract SaveCallback createVideoAdapter();

    @Override
    public void onBackPressed() {
        // With no handler the back press always goes through; otherwise it goes through only when
        // isSelected() returns true and is swallowed when it returns false.
        if (backHandler == null || backHandler.isSelected()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.single_fragment_activity_main);

        toolbar = findViewById(R.id.toolbar);
        titleView = findViewById(R.id.textbar);
        settingLayout = findViewById(R.id.setting);
        settingBottomView = findViewById(R.id.setting_bottom);
        instagramButton = findViewById(R.id.instagram);
        instagramButton.setOnClickListener(new ActivityClickListener(this));
        // The button gets its click listener but starts hidden, and nothing in this class shows
        // it.
        instagramButton.setVisibility(View.GONE);

        setSupportActionBar(toolbar);
        titleView.setTypeface(MyApp.getTypeface());
        setTitle("");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 1 is handled; a denied or cancelled request, which can give an empty
        // grantResults, falls to the storage snackbar.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Videos go to DownloadUtils.saveMedia with the content view; other media go to
                // DownloadUtils.startDownload with a fresh callback from createVideoAdapter.
                if (video.isVideoValue()) {
                    DownloadUtils.saveMedia(getContentView(), this, video, isPendingDownload, keepFile);
                } else {
                    DownloadUtils.startDownload(this, video, createVideoAdapter(), isPendingDownload, keepFile);
                }
            } else {
                DownloadUtils.showSnackbar(this, getContentView(), "We need access your storage to save/share/repost!", R.color.blue, false, true);
            }
        }
    }

    protected Fragment findFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Override
    public void onPermissionRequested(InstagramModel model, boolean useShare) {
        this.video = model;
        this.isPendingDownload = useShare;
    }

    @Override
    public void onDownloadRequested(long downloadID, InstagramModel model, boolean useShare, boolean keepFile) {
        this.isPendingDownload = useShare;
        this.keepFile = keepFile;

        video = model;
        // The dialog is indeterminate (progress(true, 0)) because onProgress reports no numbers.
        // It is shown before the download is queued, so any callback that ends the download finds
        // it to dismiss.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.content(R.string.downloading);
        int color = ContextCompat.getColor(this, R.color.black);
        builder.contentColor(color);
        builder.cancelListener(new DownloadCancelListener(this));
        builder.progress(true, 0);

        progressDialog = builder.build();
        progressDialog.show();
        downloadVideo(model);
    }

    /**
     * Only videos are queued. Nothing is queued when the download manager is missing or closed, and the
     * progress dialog then stays open.
     */
    private void downloadVideo(InstagramModel model) {
        if (model.isVideoValue()) {
            if (downloadManager != null
                    && !downloadManager.isClosed()) {
                // The request writes the model's video URL to the file DownloadUtils.getOutputFile
                // picks for this model.
                File outputFile = DownloadUtils.getOutputFile(model);
                final Request request = new Request(model.getVideoUrl(), outputFile.getAbsolutePath());
                // Success needs no handling here; completion arrives through onCompleted(). A failed enqueue
                // ends like a failed download.
                downloadManager.enqueue(request, result -> {
                }, error -> onError(null, error, null));
            }
        }
    }

    // Remembers the id of the download that is running.
    @Override
    public void onAdded(Download download) {
        if (download != null) {
            downloadId = download.getId();
        }
    }

    /**
     * Progress values are ignored; the dialog only shows an indeterminate spinner.
     */
    @Override
    public void onProgress(Download download, long etaInMilliSeconds, long downloadedBytesPerSecond) {
    }

    @Override
    public void onDownloadBlockUpdated(Download download, DownloadBlock downloadBlock, int totalBlocks) {

    }

    @Override
    public void onError(Download download, Error error, Throwable throwable) {
        dismissProgressDialog();
        showDownloadError(error);
        // -1 marks that no download is running.
        downloadId = -1;
    }

    private void showDownloadError(Error error) {
        DownloadUtils.showMessage(this, "Error occurred while download video ", R.color.red, false, false);
    }

    private void dismissProgressDialog() {
        // progressDialog stays null until the first onDownloadRequested, so end callbacks before
        // that skip the dismiss.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onStarted(Download download, List<? extends DownloadBlock> downloadBlocks, int totalBlocks) {

    }

    @Override
    public void onPaused(Download download) {
    }

    // The download has finished: share or report the saved file, then refresh the grid.
    @Override
    public void onCompleted(Download download) {
        downloadId = -1;
        dismissProgressDialog();
        // isPendingDownload, keepFile and video hold the values from the latest
        // onDownloadRequested.
        if (isPendingDownload) {
            DownloadUtils.shareMedia(getContentView(), this, video, keepFile);
        } else {
            DownloadUtils.showSavedMessage(this, getContentView());
        }

        // Only a MediaGridFragment in fragment_container is told to refresh; any other fragment is
        // left as is.
        Fragment fragment = findFragment();
        if (fragment instanceof MediaGridFragment) {
            ((MediaGridFragment) fragment).onDownloadComplete();
        }
    }

    @Override
    public void onCancelled(Download download) {
        // A cancel closes the dialog without showing any message.
        downloadId = -1;
        dismissProgressDialog();
    }

    @Override
    public void onRemoved(Download download) {
    }

    @Override
    public void onResumed(Download download) {
    }

    @Override
    public void onWaitingNetwork(Download download) {
    }

    @Override
    public void onQueued(Download download, boolean waitingOnNetwork) {
    }
}
