/*
 * Receives a bitmap decoded by Glide and writes it as a JPEG at quality 90 to the file
 * DownloadUtils.getOutputFile picks for the media. It then asks the media scanner to index that
 * file and reports the result to an optional SaveCallback. The two boolean flags only pass through
 * to the callback, so the caller can decide what to show or open afterwards.
 */
package com.renvanix.tools.download;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.renvanix.tools.host.SaveCallback;
import com.renvanix.tools.model.InstagramModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

final class BitmapSaveTarget extends SimpleTarget<Bitmap> {

  final InstagramModel media;
  final Context context;
  final SaveCallback listener;
  final boolean openAfterSave;
  final boolean showFeedback;

  BitmapSaveTarget(InstagramModel media, Context context, SaveCallback listener, boolean openAfterSave, boolean showFeedback) {
    this.media = media;
    this.context = context;
    this.listener = listener;
    this.openAfterSave = openAfterSave;
    this.showFeedback = showFeedback;
  }

  @Override
  public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
    // getOutputFile also creates the save folder when it is missing, before the stream opens the
    // file.
    final File file = DownloadUtils.getOutputFile(media);
    try (FileOutputStream out = new FileOutputStream(file)) {
      resource.compress(Bitmap.CompressFormat.JPEG, 90, out);
      out.flush();
      // Closed here, before the file is announced; the try closes it when compress or flush throws.
      out.close();
      final Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
      intent.setData(Uri.fromFile(file));
      context.sendBroadcast(intent);

      // A null listener is allowed; the save then happens without any report.
      if (listener != null) {
        listener.onSaved(media, openAfterSave, showFeedback);
      }
    } catch (IOException e) {
      // An IOException from opening, writing or closing the stream ends here, so no media scan is
      // requested for the file.
      if (listener != null) {
        listener.onSaveFailed(openAfterSave);
      }
    }
  }
}
