/*
 * Defers MakeupCam.newInstance until call() runs, so construction happens on whatever thread
 * invokes it. The CameraView and the boolean flag are captured at creation and reused on each
 * call.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class MakeupCamCreateCallable
    implements Callable
{
    public final CameraView view;
    public final boolean flag;

    public MakeupCamCreateCallable(CameraView view, boolean flag)
    {
        this.view = view;
        this.flag = flag;
    }

    public static Callable create(CameraView view, boolean flag)
    {
        return new MakeupCamCreateCallable(view, flag);
    }

    @Override
    public final Object call()
    {
        return MakeupCam.newInstance(this.view, this.flag);
    }
}
