package com.renvivel.perfectlib;

/**
 * Action running MakeupCam.stopRecordingFor for the captured camera; it takes no input.
 */
public final class MakeupCamStopRecordingRunnable implements io.reactivex.functions.Action {

    public final MakeupCam makeupCam;

    public MakeupCamStopRecordingRunnable(MakeupCam makeupCam) {
        this.makeupCam = makeupCam;
    }

    public static io.reactivex.functions.Action create(MakeupCam makeupCam) {
        return new MakeupCamStopRecordingRunnable(makeupCam);
    }

    @Override // io.reactivex.functions.Action
    public final void run() {
        MakeupCam.stopRecordingFor(this.makeupCam);
    }
}
