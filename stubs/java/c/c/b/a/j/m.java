// Stand-in for ExoPlayer's DefaultDataSourceFactory: a type only.
package c.c.b.a.j;

import android.content.Context;

public final class m implements f_2.a_2 {
  public m(Context context, k bandwidthMeter, f_2.a_2 baseDataSourceFactory) {
  }
}
