// Stand-in for ExoPlayer's HttpDataSource: only its nested Factory (b_2) is used, as a type.
package c.c.b.a.j;

public interface r extends f_2 {

  /** Factory: a type only. */
  interface b_2 extends f_2.a_2 {
  }
}
