// Stand-in for ExoPlayer's DefaultLoadControl: the stand-in player loads nothing.
package com.google.android.exoplayer2;

public final class DefaultLoadControl {
  public DefaultLoadControl() {
  }
}
