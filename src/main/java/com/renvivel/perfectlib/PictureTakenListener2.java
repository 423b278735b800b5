package com.renvivel.perfectlib;

/**
 * Listener bound to one CreatedVtoResult, which it stores by reference when created.
 */
public final class PictureTakenListener2 implements HandCam.OnPictureTakenListener
{
    public final CreatedVtoResult target;

    public PictureTakenListener2(final CreatedVtoResult target)
    {
        //noinspection AssignmentOrReturnOfFieldWithMutableType
        this.target = target;
    }

    public static HandCam.OnPictureTakenListener create(final CreatedVtoResult target)
    {
        return new PictureTakenListener2(target);
    }
}
