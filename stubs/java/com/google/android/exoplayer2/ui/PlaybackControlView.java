// Stand-in for ExoPlayer's PlaybackControlView: an empty controller view that tells its listener
// when it is shown and turns the media play/pause keys into play-when-ready changes.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

public class PlaybackControlView extends FrameLayout {

  public interface VisibilityListener {
    void onVisibilityChange(int visibility);
  }

  private SimpleExoPlayer player;
  private VisibilityListener visibilityListener;

  public PlaybackControlView(Context context) {
    this(context, null);
  }

  public PlaybackControlView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setPlayer(SimpleExoPlayer player) {
    this.player = player;
  }

  public void setVisibilityListener(VisibilityListener listener) {
    this.visibilityListener = listener;
  }

  /** Shows the controls and tells the listener. */
  public void show() {
    setVisibility(VISIBLE);
    if (visibilityListener != null) {
      visibilityListener.onVisibilityChange(VISIBLE);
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
          player.setPlayWhenReady(!player.getPlayWhenReady());
        }
        return true;
      case KeyEvent.KEYCODE_MEDIA_PLAY:
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
          player.setPlayWhenReady(true);
        }
        return true;
      case KeyEvent.KEYCODE_MEDIA_PAUSE:
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
          player.setPlayWhenReady(false);
        }
        return true;
      default:
        return false;
    }
  }
}
