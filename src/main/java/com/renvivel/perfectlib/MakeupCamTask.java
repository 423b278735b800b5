/*
 * Runnable that calls MakeupCam.disableAnalysis on the captured camera when it runs, so the call
 * can be posted to another thread or queue.
 */
package com.renvivel.perfectlib;

public final class MakeupCamTask implements Runnable
{
    public final MakeupCam cam;

    public MakeupCamTask(final MakeupCam cam)
    {
        //noinspection AssignmentOrReturnOfFieldWithMutableType
        this.cam = cam;
    }

    public static Runnable create(final MakeupCam cam)
    {
        return new MakeupCamTask(cam);
    }

    @Override
    public final void run()
    {
        // This is a static call that takes the camera as its argument; a null camera is passed
        // through as it is.
        MakeupCam.disableAnalysis(cam);
    }
}
