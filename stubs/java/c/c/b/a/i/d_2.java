// Stand-in for ExoPlayer's DefaultTrackSelector: a type only.
package c.c.b.a.i;

public final class d_2 {
  public d_2(a_2.a_3 trackSelectionFactory) {
  }
}
