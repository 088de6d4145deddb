// Stand-in for ExoPlayer's MediaSource: a type only.
package c.c.b.a.g;

public interface h_2 {
}
