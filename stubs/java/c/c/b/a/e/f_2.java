// Stand-in for ExoPlayer's MediaCodecUtil: only its nested DecoderQueryException (b_2) is used.
package c.c.b.a.e;

public final class f_2 {
  private f_2() {
  }

  /** DecoderQueryException: the device's decoders could not be listed. */
  public static class b_2 extends Exception {
    public b_2(String message, Throwable cause) {
      super(message, cause);
    }
  }
}
