// Stand-in for ExoPlayer's MediaCodecRenderer: only its nested DecoderInitializationException is
// used.
package com.google.android.exoplayer2.mediacodec;

public final class MediaCodecRenderer {
  private MediaCodecRenderer() {
  }

  /** A decoder could not be found or started. */
  public static class DecoderInitializationException extends Exception {
    /** The MIME type that needed a decoder. */
    public final String mimeType;
    public final boolean secureDecoderRequired;
    /** The decoder that failed to start, or null when none was found. */
    public final String decoderName;

    public DecoderInitializationException(String message, Throwable cause, String mimeType,
        boolean secureDecoderRequired, String decoderName) {
      super(message, cause);
      this.mimeType = mimeType;
      this.secureDecoderRequired = secureDecoderRequired;
      this.decoderName = decoderName;
    }
  }
}
