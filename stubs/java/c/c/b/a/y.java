// Stand-in for ExoPlayer's Timeline: a type only.
package c.c.b.a;

public final class y {
}
