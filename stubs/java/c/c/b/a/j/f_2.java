// Stand-in for ExoPlayer's DataSource: only its nested Factory (a_2) is used, as a type.
package c.c.b.a.j;

public interface f_2 {

  /** Factory: a type only. */
  interface a_2 {
  }
}
