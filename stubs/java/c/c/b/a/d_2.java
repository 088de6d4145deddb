// Stand-in for ExoPlayer's ExoPlaybackException: a playback failure and its kind.
package c.c.b.a;

public final class d_2 extends Exception {
  /** The kind of failure: 0 = source, 1 = renderer. */
  public final int a;

  public d_2(int type, Exception cause) {
    super(cause);
    this.a = type;
  }

  /** getRendererException. */
  public Exception i() {
    return (Exception) getCause();
  }

  /** getSourceException. */
  public Throwable j() {
    return getCause();
  }
}
