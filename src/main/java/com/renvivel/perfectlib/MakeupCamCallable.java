/*
 * Defers MakeupCam.releaseInstance on the bound MakeupCam until call() runs, so the release
 * executes on whatever thread or scheduler invokes it.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class MakeupCamCallable implements Callable {
    public final MakeupCam makeupCam;

    public MakeupCamCallable(MakeupCam makeupCam) {
        this.makeupCam = makeupCam;
    }

    public static Callable create(MakeupCam makeupCam) {
        return new MakeupCamCallable(makeupCam);
    }

    @Override
    public final Object call() {
        return MakeupCam.releaseInstance(this.makeupCam);
    }
}
