// Stand-in for ExoPlayer's ExoPlayer interface: only its nested EventListener (a_2) is used.
package c.c.b.a;

public interface e_2 {

  /** EventListener: what a player reports to the screen that plays it. */
  interface a_2 {
    /** onTimelineChanged. */
    void a(y timeline, Object manifest);

    /** onTracksChanged. */
    void a(c.c.b.a.g.m trackGroups, c.c.b.a.i.h_2 trackSelections);

    /** onLoadingChanged. */
    void a(boolean isLoading);

    /** onPlayerStateChanged: 2 = buffering, 3 = ready. */
    void a(boolean playWhenReady, int playbackState);

    /** onPlayerError. */
    void a(d_2 error);

    /** onPositionDiscontinuity. */
    void i();
  }
}
