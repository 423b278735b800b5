package com.renvivel.perfectlib;

/**
 * Action running MakeupCam.stopRecordingTask for the captured camera; it takes no input.
 */
public final class MakeupCamRunnable2 implements io.reactivex.functions.Action {

    public final MakeupCam makeupCam;

    public MakeupCamRunnable2(MakeupCam makeupCam) {
        this.makeupCam = makeupCam;
    }

    public static io.reactivex.functions.Action create(MakeupCam makeupCam) {
        return new MakeupCamRunnable2(makeupCam);
    }

    @Override // io.reactivex.functions.Action
    public final void run() {
        MakeupCam.stopRecordingFor(this.makeupCam);
    }
}
