package com.renvivel.perfectlib;

/**
 * Listener bound to one watch applier, which it stores by reference when created.
 */
public final class PictureTakenListener2 implements HandCam.OnPictureTakenListener
{
    public final WatchVtoApplierBase target;

    public PictureTakenListener2(final WatchVtoApplierBase target)
    {
        //noinspection AssignmentOrReturnOfFieldWithMutableType
        this.target = target;
    }

    public static HandCam.OnPictureTakenListener create(final WatchVtoApplierBase target)
    {
        return new PictureTakenListener2(target);
    }
}
