// Stand-in for ExoPlayer's DefaultDataSourceFactory: a type only.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {
  public DefaultDataSourceFactory(Context context, DefaultBandwidthMeter bandwidthMeter,
      DataSource.Factory baseDataSourceFactory) {
  }
}
