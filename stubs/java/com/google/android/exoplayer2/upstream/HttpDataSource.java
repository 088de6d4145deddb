// Stand-in for ExoPlayer's HttpDataSource: only its nested Factory is used, as a type.
package com.google.android.exoplayer2.upstream;

public interface HttpDataSource extends DataSource {

  /** A type only. */
  interface Factory extends DataSource.Factory {
  }
}
