// Stand-in for the video-consultation SDK (outside code): called members only.
package com.renvivel.videoconsultsdk.api;

/** The makeup side of a video consultation. */
public interface MakeupVideoSource {
}
