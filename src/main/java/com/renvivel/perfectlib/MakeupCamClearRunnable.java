/*
 * Runnable that calls MakeupCam.enableAnalysis on the camera instance captured at construction, so
 * the call can be queued as a task and run later.
 */
package com.renvivel.perfectlib;

public final class MakeupCamClearRunnable implements Runnable {
    public final MakeupCam makeupCam;

    public MakeupCamClearRunnable(MakeupCam makeupCam) {
        this.makeupCam = makeupCam;
    }

    public static Runnable create(MakeupCam makeupCam) {
        return new MakeupCamClearRunnable(makeupCam);
    }

    @Override // java.lang.Runnable
    public void run() {
        MakeupCam.enableAnalysis(this.makeupCam);
    }
}
