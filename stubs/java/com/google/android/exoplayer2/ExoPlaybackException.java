// Stand-in for ExoPlayer's ExoPlaybackException: a playback failure and its kind.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {
  public static final int TYPE_SOURCE = 0;
  public static final int TYPE_RENDERER = 1;

  /** The kind of failure: TYPE_SOURCE or TYPE_RENDERER. */
  public final int type;

  public ExoPlaybackException(int type, Exception cause) {
    super(cause);
    this.type = type;
  }

  public Exception getRendererException() {
    return (Exception) getCause();
  }

  public Throwable getSourceException() {
    return getCause();
  }
}
