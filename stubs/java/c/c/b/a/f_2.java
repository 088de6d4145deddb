// Stand-in for ExoPlayer's ExoPlayerFactory: makes the stand-in player.
package c.c.b.a;

import android.content.Context;

public final class f_2 {
  private f_2() {
  }

  /** newSimpleInstance(context, trackSelector, loadControl, drmSessionManager, rendererMode). */
  public static w a(Context context, c.c.b.a.i.d_2 trackSelector, c_2 loadControl,
      Object drmSessionManager, int extensionRendererMode) {
    return new w();
  }
}
