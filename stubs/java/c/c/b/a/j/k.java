// Stand-in for ExoPlayer's DefaultBandwidthMeter: a type only.
package c.c.b.a.j;

public final class k {
  public k() {
  }
}
