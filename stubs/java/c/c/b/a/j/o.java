// Stand-in for ExoPlayer's DefaultHttpDataSourceFactory: a type only.
package c.c.b.a.j;

public final class o implements r.b_2 {
  public o(String userAgent, k bandwidthMeter) {
  }
}
