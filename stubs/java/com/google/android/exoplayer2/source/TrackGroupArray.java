// Stand-in for ExoPlayer's TrackGroupArray: a type only.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
