// Stand-in for the video-consultation SDK (outside code): called members only.
package com.renvivel.videoconsultsdk.api;

/** The stage that streams the makeup camera's output to a consultation; it keeps which camera is in use. */
public class VideoConsultFilter extends gl.GlFilter {
    public volatile boolean frontCamera;

    public void setFrontCamera(boolean frontCamera) {
        this.frontCamera = frontCamera;
    }
}
