// Stand-in for ExoPlayer's DataSource: only its nested Factory is used, as a type.
package com.google.android.exoplayer2.upstream;

public interface DataSource {

  /** A type only. */
  interface Factory {
  }
}
