// Stand-in for ExoPlayer's TrackSelectionArray: a type only.
package c.c.b.a.i;

public final class h_2 {
}
