// Stand-in for ExoPlayer's SimpleExoPlayer: renders nothing; prepare reports buffering then ready
// to its listeners on the main thread, and it keeps play-when-ready, window and position.
package c.c.b.a;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class w implements e_2 {
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final List<e_2.a_2> listeners = new CopyOnWriteArrayList<>();
  private boolean playWhenReady;
  private boolean prepared;
  private boolean released;
  private int windowIndex;
  private long positionMs;

  w() {
  }

  /** addListener. */
  public void a(e_2.a_2 listener) {
    listeners.add(listener);
  }

  /** setPlayWhenReady. */
  public void a(boolean playWhenReady) {
    this.playWhenReady = playWhenReady;
  }

  /** seekTo(windowIndex, positionMs). */
  public void a(int windowIndex, long positionMs) {
    this.windowIndex = windowIndex;
    this.positionMs = positionMs;
  }

  /** prepare(mediaSource, resetPosition, resetState): reports state 2 and then 3. */
  public void a(c.c.b.a.g.h_2 mediaSource, boolean resetPosition, boolean resetState) {
    if (released) {
      return;
    }
    if (resetPosition) {
      windowIndex = 0;
      positionMs = 0;
    }
    prepared = true;
    reportState(2);
    reportState(3);
  }

  /** release: no report reaches the listeners after this. */
  public void a() {
    released = true;
    prepared = false;
    handler.removeCallbacksAndMessages(null);
    listeners.clear();
  }

  /** getPlayWhenReady. */
  public boolean y() {
    return playWhenReady;
  }

  /** isCurrentWindowSeekable: true once prepared. */
  public boolean z() {
    return prepared;
  }

  /** getCurrentWindowIndex. */
  public int A() {
    return windowIndex;
  }

  public long getCurrentPosition() {
    return positionMs;
  }

  private void reportState(final int state) {
    handler.post(new Runnable() {
      @Override public void run() {
        if (released) {
          return;
        }
        for (e_2.a_2 listener : listeners) {
          listener.a(playWhenReady, state);
        }
      }
    });
  }
}
