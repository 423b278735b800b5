// Stand-in for the video-consultation SDK (outside code): called members only.
package com.renvivel.videoconsultsdk.api;

/** A source of camera frames that a video consultation streams to a sink of type T. */
public interface VideoCaptureSource<T> {
}
