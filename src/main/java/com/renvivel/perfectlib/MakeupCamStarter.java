/*
 * Runnable that, when run, calls MakeupCam.disableAnalysisOnGl on the MakeupCam given at
 * construction, and create returns a new instance on each call.
 */
package com.renvivel.perfectlib;

public final class MakeupCamStarter implements Runnable {
    public final MakeupCam cam;

    public MakeupCamStarter(MakeupCam cam) {
        this.cam = cam;
    }

    public static Runnable create(MakeupCam cam) {
        return new MakeupCamStarter(cam);
    }

    @Override
    public void run() {
        MakeupCam.disableAnalysisOnGl(cam);
    }
}
