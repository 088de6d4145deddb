// Stand-in for ExoPlayer's ExtractorMediaSource: the media a stand-in player is prepared with.
package c.c.b.a.g;

import android.net.Uri;
import android.os.Handler;

public final class f_2 implements h_2 {
  /** The stand-in player reads no media, so the arguments are not kept. */
  public f_2(Uri uri, c.c.b.a.j.f_2.a_2 dataSourceFactory, c.c.b.a.d.c_2 extractorsFactory,
      Handler eventHandler, Object eventListener) {
  }
}
