// Stand-in for the video-consultation SDK (outside code): called members only.
package com.renvivel.videoconsultsdk.api;

public class StreamingSinkMakeupCam {
}
