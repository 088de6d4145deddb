// Stand-in for ExoPlayer's AdaptiveTrackSelection: only its nested Factory is used.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

public final class AdaptiveTrackSelection {
  private AdaptiveTrackSelection() {
  }

  /** A type only. */
  public static final class Factory {
    public Factory(DefaultBandwidthMeter bandwidthMeter) {
    }
  }
}
