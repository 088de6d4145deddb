// Stand-in for ExoPlayer's DefaultExtractorsFactory: a type only.
package c.c.b.a.d;

public final class c_2 {
  public c_2() {
  }
}
