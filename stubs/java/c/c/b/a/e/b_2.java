// Stand-in for ExoPlayer's MediaCodecRenderer: only its nested DecoderInitializationException
// (a_2) is used.
package c.c.b.a.e;

public final class b_2 {
  private b_2() {
  }

  /** DecoderInitializationException: a decoder could not be found or started. */
  public static class a_2 extends Exception {
    /** The MIME type that needed a decoder. */
    public final String a;
    /** Whether a secure decoder was needed. */
    public final boolean b;
    /** The decoder that failed to start, or null when none was found. */
    public final String c_4;

    public a_2(String message, Throwable cause, String mimeType, boolean secureDecoderRequired,
        String decoderName) {
      super(message, cause);
      this.a = mimeType;
      this.b = secureDecoderRequired;
      this.c_4 = decoderName;
    }
  }
}
