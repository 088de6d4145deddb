// Stand-in for ExoPlayer's AdaptiveTrackSelection: only its nested Factory (a_3) is used.
package c.c.b.a.i;

public final class a_2 {
  private a_2() {
  }

  /** Factory: a type only. */
  public static final class a_3 {
    public a_3(c.c.b.a.j.k bandwidthMeter) {
    }
  }
}
