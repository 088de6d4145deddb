// Stand-in for ExoPlayer's DefaultTrackSelector: a type only.
package com.google.android.exoplayer2.trackselection;

public final class DefaultTrackSelector {
  public DefaultTrackSelector(AdaptiveTrackSelection.Factory trackSelectionFactory) {
  }
}
