// Stand-in for the video-consultation SDK (outside code): called members only.
package com.renvivel.videoconsultsdk.api;

/** The sink that takes the makeup camera's frames. */
public class StreamingSinkMakeupCam {
}
