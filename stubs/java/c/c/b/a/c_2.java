// Stand-in for ExoPlayer's DefaultLoadControl: the stand-in player loads nothing.
package c.c.b.a;

public final class c_2 {
  public c_2() {
  }
}
