// Stand-in for ExoPlayer's SimpleExoPlayer: renders nothing; prepare reports buffering then ready
// to its listeners on the main thread, and it keeps play-when-ready, window and position.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements ExoPlayer {
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
  private boolean playWhenReady;
  private boolean prepared;
  private boolean released;
  private int windowIndex;
  private long positionMs;

  SimpleExoPlayer() {
  }

  public void addListener(EventListener listener) {
    listeners.add(listener);
  }

  public void setPlayWhenReady(boolean playWhenReady) {
    this.playWhenReady = playWhenReady;
  }

  public void seekTo(int windowIndex, long positionMs) {
    this.windowIndex = windowIndex;
    this.positionMs = positionMs;
  }

  /** Reports STATE_BUFFERING and then STATE_READY. */
  public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
    if (released) {
      return;
    }
    if (resetPosition) {
      windowIndex = 0;
      positionMs = 0;
    }
    prepared = true;
    // No media is loaded here, so ready follows buffering at once, unlike ExoPlayer.
    reportState(STATE_BUFFERING);
    reportState(STATE_READY);
  }

  /** No report reaches the listeners after this. */
  public void release() {
    released = true;
    prepared = false;
    handler.removeCallbacksAndMessages(null);
    listeners.clear();
  }

  public boolean getPlayWhenReady() {
    return playWhenReady;
  }

  /** True once prepared. */
  public boolean isCurrentWindowSeekable() {
    return prepared;
  }

  public int getCurrentWindowIndex() {
    return windowIndex;
  }

  public long getCurrentPosition() {
    // This position never advances during playback here, unlike ExoPlayer; only seekTo or a
    // resetting prepare changes it.
    return positionMs;
  }

  private void reportState(final int state) {
    handler.post(new Runnable() {
      @Override public void run() {
        if (released) {
          return;
        }
        for (EventListener listener : listeners) {
          listener.onPlayerStateChanged(playWhenReady, state);
        }
      }
    });
  }
}
