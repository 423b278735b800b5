// Stand-in for ExoPlayer's TrackGroupArray (ExoPlayer is not served): the track groups of a media source,
// as a load control is told of them. No member of it is called, so it has none.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
