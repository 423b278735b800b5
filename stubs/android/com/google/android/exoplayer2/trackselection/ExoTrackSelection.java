// Stand-in for ExoPlayer's ExoTrackSelection (ExoPlayer is not served): the tracks selected for one
// renderer, as a load control is told of them. No member of it is called, so it has none.
package com.google.android.exoplayer2.trackselection;

public interface ExoTrackSelection {
}
