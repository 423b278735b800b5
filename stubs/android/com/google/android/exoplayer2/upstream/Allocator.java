// Stand-in for ExoPlayer's Allocator (ExoPlayer is not served): what a load control hands out the media
// buffers from. No member of it is called, so it has none.
package com.google.android.exoplayer2.upstream;

public interface Allocator {
}
