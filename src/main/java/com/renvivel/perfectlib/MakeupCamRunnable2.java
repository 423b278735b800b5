package com.renvivel.perfectlib;

/**
 * Action running MakeupCam.stopRecordingTask for the captured camera; it takes no input.
 */
public final class MakeupCamRunnable2 implements Functions.Action2 {

    public final MakeupCam makeupCam;

    public MakeupCamRunnable2(MakeupCam makeupCam) {
        this.makeupCam = makeupCam;
    }

    public static Functions.Action2 create(MakeupCam makeupCam) {
        return new MakeupCamRunnable2(makeupCam);
    }

    @Override // Functions.Action2
    public final void run() {
        MakeupCam.stopRecordingTask(this.makeupCam);
    }
}
