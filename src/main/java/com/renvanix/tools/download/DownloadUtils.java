/*
 * Collects helpers that save, locate, share and open Instagram media on external storage. A save
 * starts with downloadWithPermission or saveWithPermission. Each either requests
 * WRITE_EXTERNAL_STORAGE and tells a PermissionListener activity, or goes on.
 * downloadWithPermission goes on to saveMedia, which needs an http(s) video URL and hands the
 * download to a DownloadListener activity. saveWithPermission goes on to startDownload, which
 * loads the thumbnail through Glide into a BitmapSaveTarget. getOutputFile and resolveMediaSource
 * derive the same "<name>-<id>.<ext>" path under the InstaSave folder, so shareMedia and
 * isLocalFileAvailable find what a save wrote.
 */
package com.renvanix.tools.download;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.google.android.material.snackbar.Snackbar;
import com.renvanix.tools.R;
import com.renvanix.tools.host.DownloadListener;
import com.renvanix.tools.host.PermissionListener;
import com.renvanix.tools.host.SaveCallback;
import com.renvanix.tools.model.InstagramModel;

import java.io.File;

public class DownloadUtils {

    /**
     * Returns the absolute path of a saved copy when storage is readable and that file exists.
     * Otherwise it returns the remote URL: the video URL for videos and the thumbnail for anything
     * else. For example, a canonical URL whose 28-character prefix is followed by "user/p/abc/"
     * gives the name "user", so an image resolves to ".../InstaSave/user-<id>.jpg".
     */
    public static String resolveMediaSource(Activity activity, InstagramModel media) {
        final boolean hasPermission = hasStoragePermission(activity);
        if (hasPermission) {
            String socialName;
            String canonical = media.getCanonical();
            try {
                // Skips the first 28 characters of the canonical URL, taken here as the fixed
                // prefix before the user name. A shorter URL falls back to the post's timestamp;
                // a null canonical throws NullPointerException.
                String tmp = canonical.substring(28);
                if (tmp.contains("/")) { // remove any string after social name
                    tmp = tmp.substring(0, tmp.indexOf("/"));
                }
                socialName = tmp;
            } catch (StringIndexOutOfBoundsException e) {
                // The same name getOutputFile builds, so a saved file is found.
                socialName = String.valueOf(media.getPostDate());
            }

            final String extension = media.isVideoValue() ? ".mp4" : ".jpg";
            // java.io.File collapses the doubled slashes when it normalizes the path, so the
            // result matches the path getOutputFile builds.
            final String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "//InstaSave//" + socialName + "-" + media.getId() + extension;
            final File externalFile = new File(path);
            if (externalFile.exists()) {
                return externalFile.getAbsolutePath();
            }
        }
        if (media.isVideoValue()) {
            return media.getVideoUrl();
        } else {
            return media.getThumbnail();
        }
    }

    /**
     * Methods for determining availability of the Internet connection
     */
    private static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, and the null check turns
        // that into false. A network that is still connecting counts as available.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    // Builds the file the media is saved to, creating the save folder if needed
    public static File getOutputFile(InstagramModel media) {

        final File saveDir = new File(Environment.getExternalStorageDirectory() + "/InstaSave/");

        if (!saveDir.isDirectory()) {
            saveDir.mkdirs();
        }

        final String extension = media.isVideoValue() ? ".mp4" : ".jpg";
        String socialName;
        String canonical = media.getCanonical();
        try {
            // Same parsing as resolveMediaSource; the two must stay in step, or saved files are
            // not found.
            String tmp = canonical.substring(28);
            if (tmp.contains("/")) { // remove any string after social name
                tmp = tmp.substring(0, tmp.indexOf("/"));
            }

            socialName = tmp;
        } catch (StringIndexOutOfBoundsException e) {
            socialName = String.valueOf(media.getPostDate());
        }
        // For example, the name "user", the id 42 and a video give "user-42.mp4". With a short
        // canonical URL the post date takes the name's place, as in "<postDate>-42.jpg".
        final String fileName = socialName + "-" + media.getId() + extension;
        final File output = new File(saveDir.getAbsoluteFile() + "/" + fileName);
        return output;
    }

    /**
     * Uses request code 1. After a permission request the save does not go on here. Instead the
     * PermissionListener activity receives the media and openAfterSave to resume with, and
     * showSaveMessage is not passed on.
     */
    public static void downloadWithPermission(View view, Activity activity, InstagramModel video, boolean openAfterSave, boolean showSaveMessage) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
            if (activity instanceof PermissionListener) {
                ((PermissionListener) activity).onPermissionRequested(video, openAfterSave);
            }
        } else {
            DownloadUtils.saveMedia(view, activity, video, openAfterSave, showSaveMessage);
        }

    }

    /**
     * Only an http or https video URL goes further; anything else, null included, shows the "Can
     * not download" snackbar. An existing output file skips the download. It is shared when
     * openAfterSave is set, with showSaveMessage passed on as shareMedia's auto-paste flag, and
     * announced as saved otherwise. A missing file needs a network, and then the download goes to
     * a DownloadListener activity with id 1.
     */
    public static void saveMedia(View view, Activity activity, InstagramModel media, boolean openAfterSave, boolean showSaveMessage) {
        if (media.getVideoUrl() != null && (media.getVideoUrl().startsWith("http://") || media.getVideoUrl().startsWith("https://"))) {

            if (DownloadUtils.getOutputFile(media).exists()) {
                if (openAfterSave) {
                    shareMedia(view, activity, media, showSaveMessage);
                } else {
                    showSavedMessage(activity, view);
                }
            } else {
                if (isNetworkAvailable(activity)) {
                    if (activity instanceof DownloadListener) {
                        ((DownloadListener) activity).onDownloadRequested(1, media, openAfterSave, showSaveMessage);
                    }
                } else {
                    showSnackbar(activity, view, "No internet connection!", R.color.red, true, false);
                }
            }

        } else {
            showSnackbar(activity, view, "Can not download this video!", R.color.red, false, false);
        }
    }


    /**
     * Pins the Instagram package first. Any exception, such as no activity for that package,
     * retries the same URL without a package, so a browser or other handler can open it. A message
     * appears only when that second start also finds no activity.
     */
    public static void openInInstagram(Activity activity, InstagramModel media) {
        final String url = media.getCanonical();
        try {
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setPackage("com.instagram.android");
            activity.startActivity(intent);
        } catch (Exception e) {
            try {
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e1) {
                showMessage(activity, "\"Instagram\" app has not been installed yet!", R.color.yellow, true, false);
            }
        }
    }

    public static void openProfileInInstagram(Activity activity, InstagramModel media){
        final String url = "https://www.instagram.com/"+media.getUser();
        try {
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setPackage("com.instagram.android");
            activity.startActivity(intent);
        } catch (Exception e) {
            try {
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e1) {
                showMessage(activity, "\"Instagram\" app has not been installed yet!", R.color.yellow, true, false);
            }
        }
    }

    /**
     * Uses the same permission gate as downloadWithPermission. With permission already granted, it
     * goes to startDownload, which saves the thumbnail image and reports to the listener.
     */
    public static void saveWithPermission(Activity activity, InstagramModel media, SaveCallback listener, boolean openAfterSave, boolean showSaveMessage) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
            if (activity instanceof PermissionListener) {
                ((PermissionListener) activity).onPermissionRequested(media, openAfterSave);
            }
        } else {
            startDownload(activity, media, listener, openAfterSave, showSaveMessage);
        }
    }

    /**
     * Glide loads the media's thumbnail URL as a Bitmap and delivers it to BitmapSaveTarget, which
     * writes the file and calls the listener. Glide.with ties the request to the given context.
     */
    public static void startDownload(Context context, InstagramModel media, SaveCallback listener, boolean openAfterSave, boolean showSaveMessage) {
        RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap();
        builder.load(media.getThumbnail());
        builder.into(new BitmapSaveTarget(media, context, listener, openAfterSave, showSaveMessage));
    }

    /**
     * The folder named in the message is the one getOutputFile writes to.
     */
    public static void showSavedMessage(Activity activity, View view) {
        showSnackbar(activity, view, "Video is saved to " + Environment.getExternalStorageDirectory() + "/InstaSave/", R.color.green, true, false);
    }

    /**
     * The background uses the colorId resource and the text is set to white. Only settingAction
     * adds a "SETTING" action, which SettingsActionListener handles with this snackbar and
     * activity.
     */
    public static void showSnackbar(Activity activity, View view, String message, int colorId, boolean showViewAction, boolean settingAction) {
        final Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        final View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(ContextCompat.getColor(activity, colorId));
        ((TextView) snackbarView.findViewById(R.id.snackbar_text)).setTextColor(Color.WHITE);
        if (settingAction) {
            snackbar.setAction("SETTING", new SettingsActionListener(snackbar, activity));
        }
        snackbar.show();
    }

    /**
     * Anchors the snackbar to the activity's content root; if that view is not found, nothing is
     * shown.
     */
    public static void showMessage(Activity activity, String message, int colorId, boolean showViewAction, boolean settingAction) {
        final View view = activity.findViewById(android.R.id.content);
        if (view != null) {
            showSnackbar(activity, view, message, colorId, showViewAction, settingAction);
        }
    }

    /**
     * When the Instagram app has no launch intent, a dialog says so. Its positive button opens the
     * app's Play Store page through OpenInstagramListener, and the cancel button has no handler
     * here.
     */
    public static void openInstagram(Activity activity) {
        final Intent instagram = activity.getPackageManager().getLaunchIntentForPackage("com.instagram.android");
        if (instagram == null) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
            builder.content(R.string.no_instagram);
            builder.positiveText(android.R.string.ok);
            builder.positiveColor(ContextCompat.getColor(activity, R.color.black));
            builder.negativeColor(ContextCompat.getColor(activity, R.color.black));
            builder.onPositive(new OpenInstagramListener(activity));
            builder.negativeText(android.R.string.cancel);
            builder.build().show();
        } else {
            activity.startActivity(instagram);
        }
    }

    /**
     * Checks READ_EXTERNAL_STORAGE. resolveMediaSource uses the result to decide whether to look
     * for a saved file at all.
     */
    public static boolean hasStoragePermission(Activity activity) {
        // Runtime permissions only exist from API level 23
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isInstagramUrl(String text) {
        return !TextUtils.isEmpty(text) && text.startsWith("https://www.instagram.com/");
    }

    /**
     * True only when resolveMediaSource returns a local path rather than a web URL, which requires
     * readable storage and an existing saved file. A null remote URL also gives false.
     */
    public static boolean isLocalFileAvailable(Activity activity, InstagramModel media) {
        final String path = resolveMediaSource(activity, media);
        return path != null && !path.startsWith("http://") && !path.startsWith("https://");
    }

    /**
     * Shares the saved file through a FileProvider URI whose authority is the package name plus
     * ".provider", so a provider must be declared for that authority. With needToAutoPaste set,
     * the caption goes to the clipboard and the share goes straight to Instagram, or the Play
     * Store opens when Instagram is missing. Otherwise a chooser with the share title is shown.
     */
    public static void shareMedia(View view, Activity activity, InstagramModel media, boolean needToAutoPaste) {
        String title;
        final File output = DownloadUtils.getOutputFile(media);
        if (output.exists()) {
            final Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", output);
            final Intent share = new Intent(Intent.ACTION_SEND);
            if (media.isVideoValue()) {
                share.setType("video/*");
                title = activity.getString(R.string.share_video);
            } else {
                title = activity.getString(R.string.share_image);
                share.setType("image/jpg");
            }
            share.putExtra(Intent.EXTRA_STREAM, uri);
            if (needToAutoPaste) {
                final Intent instagram = activity.getPackageManager().getLaunchIntentForPackage("com.instagram.android");
                if (instagram == null) {
                    openPlayStore(activity, "com.instagram.android");
                } else {
                    // The caption is placed on the clipboard before Instagram starts, so it is
                    // ready to paste there.
                    final ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    final ClipData clipData = ClipData.newPlainText("InstaKeep", media.getCaption());
                    clipboardManager.setPrimaryClip(clipData);
                    share.setPackage("com.instagram.android");
                    activity.startActivity(share);
                    Toast.makeText(activity, "Caption is saved in you clipboard, ready to use on Instagram repost!", Toast.LENGTH_SHORT).show();
                }

            } else {
                activity.startActivity(Intent.createChooser(share, title));
            }

        } else {
            // A missing output file ends here.
            DownloadUtils.showSnackbar(activity, view, activity.getString(R.string.download_fail), R.color.red, false, false);
        }
    }

    /**
     * Tries the market: scheme first, which needs a store app. Without one, the
     * ActivityNotFoundException falls back to the web page, whose start is not guarded here.
     */
    public static void openPlayStore(Activity activity, String packageName) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public static void showCanceledMessage(Activity activity, View view) {
        showSnackbar(activity, view, "Video download canceled!", R.color.yellow, true, false);
    }

}
