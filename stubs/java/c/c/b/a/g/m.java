// Stand-in for ExoPlayer's TrackGroupArray: a type only.
package c.c.b.a.g;

public final class m {
}
