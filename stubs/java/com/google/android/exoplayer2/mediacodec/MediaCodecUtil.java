// Stand-in for ExoPlayer's MediaCodecUtil: only its nested DecoderQueryException is used.
package com.google.android.exoplayer2.mediacodec;

public final class MediaCodecUtil {
  private MediaCodecUtil() {
  }

  /** The device's decoders could not be listed. */
  public static class DecoderQueryException extends Exception {
    public DecoderQueryException(String message, Throwable cause) {
      super(message, cause);
    }
  }
}
