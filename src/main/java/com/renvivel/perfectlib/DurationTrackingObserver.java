/*
 * Frame listener placed in front of the listener obtained from camera.videoRecorder.j(): each
 * incoming FrameEvent is rebuilt with a duration value and passed on to that listener.
 */
package com.renvivel.perfectlib;

public class DurationTrackingObserver implements com.cyberlink.clgpuimage.GPUImageRenderer.FrameListener {

    public MakeupCam camera;
    public com.cyberlink.clgpuimage.GPUImageRenderer.FrameListener<? super com.cyberlink.clgpuimage.GPUImageRenderer.FrameEvent> downstream;

    public DurationTrackingObserver(final MakeupCam camera)
    {
        this.camera = camera;
        // Read once here, so a different listener returned later by j() is not picked up.
        this.downstream = camera.videoRecorder.j();
    }
    @Override
    public void a(Object obj) {
        com.cyberlink.clgpuimage.GPUImageRenderer.FrameEvent event = (com.cyberlink.clgpuimage.GPUImageRenderer.FrameEvent) obj;

        final long duration;
        // When either i() or l() holds, the event's b() value is kept; otherwise -1 is sent. For
        // example, an event whose b() is 40 goes out with 40 in the first case and -1 in the
        // second.
        if (camera.videoRecorder.i() || camera.videoRecorder.l()) {
            duration = event.b();
        } else {
            duration = -1;
        }

        // The Builder is seeded from the incoming event, and only i(duration) is set on top of it
        // before c() builds the result.
        final com.cyberlink.clgpuimage.GPUImageRenderer.FrameEvent eventWithDuration = new com.cyberlink.clgpuimage.GPUImageRenderer.FrameEvent.Builder(event)
                .i(duration).c();

        downstream.a(eventWithDuration);
    }
}
