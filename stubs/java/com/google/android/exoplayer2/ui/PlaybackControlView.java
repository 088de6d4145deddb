// Stand-in for ExoPlayer's PlaybackControlView: an empty controller view that tells its listener
// when it is shown and turns the media play/pause keys into play-when-ready changes.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import c.c.b.a.w;

public class PlaybackControlView extends FrameLayout {

  /** VisibilityListener. */
  public interface c_2 {
    /** onVisibilityChange. */
    void b(int visibility);
  }

  private w player;
  private c_2 visibilityListener;

  public PlaybackControlView(Context context) {
    this(context, null);
  }

  public PlaybackControlView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setPlayer(w player) {
    this.player = player;
  }

  public void setVisibilityListener(c_2 listener) {
    this.visibilityListener = listener;
  }

  /** Shows the controls and tells the listener. */
  public void show() {
    setVisibility(VISIBLE);
    if (visibilityListener != null) {
      visibilityListener.b(VISIBLE);
    }
  }

  /** Handles the play, pause and play/pause keys; other keys are left to the caller. */
  public boolean dispatchMediaKeyEvent(KeyEvent event) {
    if (player == null) {
      return false;
    }
    switch (event.getKeyCode()) {
      case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
          player.a(!player.y());
        }
        return true;
      case KeyEvent.KEYCODE_MEDIA_PLAY:
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
          player.a(true);
        }
        return true;
      case KeyEvent.KEYCODE_MEDIA_PAUSE:
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
          player.a(false);
        }
        return true;
      default:
        return false;
    }
  }
}
