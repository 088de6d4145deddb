// Stand-in for ExoPlayer's ExoPlayerFactory: makes the stand-in player.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public final class ExoPlayerFactory {
  private ExoPlayerFactory() {
  }

  public static SimpleExoPlayer newSimpleInstance(Context context, DefaultTrackSelector trackSelector,
      DefaultLoadControl loadControl, Object drmSessionManager, int extensionRendererMode) {
    // Every argument is ignored here, unlike ExoPlayer's factory.
    return new SimpleExoPlayer();
  }
}
