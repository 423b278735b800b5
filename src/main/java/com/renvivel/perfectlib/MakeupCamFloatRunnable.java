/*
 * Captures a MakeupCam and a float, and on run() passes both to MakeupCam.applyPupilDistance; the
 * float is fixed at construction, so each instance applies one value.
 */
package com.renvivel.perfectlib;

public final class MakeupCamFloatRunnable implements Runnable {
    public final MakeupCam makeupCam;
    public final float intensity;

    public MakeupCamFloatRunnable(MakeupCam makeupCam, float f) {
        this.makeupCam = makeupCam;
        this.intensity = f;
    }

    public static Runnable create(MakeupCam makeupCam, float f) {
        return new MakeupCamFloatRunnable(makeupCam, f);
    }

    @Override
    public final void run() {
        MakeupCam.applyPupilDistance(this.makeupCam, this.intensity);
    }
}
