package com.renvivel.perfectlib;

public class DurationTrackingObserver implements mc.t_2.d_2 {

    public MakeupCam camera;
    public mc.t_2.d_2<? super mc.t_2.f_2> downstream;

    public DurationTrackingObserver(final MakeupCam camera)
    {
        this.camera = camera;
        this.downstream = camera.recorder.j();
    }
    @Override
    public void a(Object obj) {
        mc.t_2.f_2 event = (mc.t_2.f_2) obj;

        final long duration;
        // The event's duration is kept only while recorder.i() or recorder.l() is true; otherwise
        // -1 is forwarded downstream.
        if (camera.recorder.i() || camera.recorder.l()) {
            duration = event.b();
        } else {
            duration = -1;
        }

        final mc.t_2.f_2 eventWithDuration = new mc.t_2.f_2.a_2(event)
                .i(duration).c();

        downstream.a(eventWithDuration);
    }
}
