// Stand-in for ExoPlayer's ExoPlayer interface: its playback states and its nested EventListener.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

public interface ExoPlayer {
  int STATE_BUFFERING = 2;
  int STATE_READY = 3;

  /** What a player reports to the screen that plays it. */
  interface EventListener {
    void onTimelineChanged(Timeline timeline, Object manifest);

    void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections);

    void onLoadingChanged(boolean isLoading);

    void onPlayerStateChanged(boolean playWhenReady, int playbackState);

    void onPlayerError(ExoPlaybackException error);

    void onPositionDiscontinuity();
  }
}
