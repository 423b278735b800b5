package com.renvivel.perfectlib;

/**
 * Listener that holds the BraceletApplier it was created for.
 */
public final class PictureTakenAdapter implements HandCam.OnPictureTakenListener {

    public final BraceletApplier target;

    public PictureTakenAdapter(BraceletApplier target) {
        this.target = target;
    }

    public static HandCam.OnPictureTakenListener create(BraceletApplier target) {
        return new PictureTakenAdapter(target);
    }
}
