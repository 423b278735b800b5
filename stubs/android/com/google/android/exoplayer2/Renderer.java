// Stand-in for ExoPlayer's Renderer (ExoPlayer is not served): one track renderer of a player, as a load
// control is told of them. No member of it is called, so it has none.
package com.google.android.exoplayer2;

public interface Renderer {
}
