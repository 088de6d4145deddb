// Stand-in for ExoPlayer's ExtractorMediaSource: the media a stand-in player is prepared with.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;

public final class ExtractorMediaSource implements MediaSource {
  /** The stand-in player reads no media, so the arguments are not kept. */
  public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory,
      DefaultExtractorsFactory extractorsFactory, Handler eventHandler, Object eventListener) {
  }
}
