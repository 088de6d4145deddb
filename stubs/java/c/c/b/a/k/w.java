// Stand-in for ExoPlayer's Util: only the SDK level is used.
package c.c.b.a.k;

import android.os.Build;

public final class w {
  /** SDK_INT. */
  public static int a = Build.VERSION.SDK_INT;

  private w() {
  }
}
