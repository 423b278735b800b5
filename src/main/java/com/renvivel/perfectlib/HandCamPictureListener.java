/*
 * Holds the RingVtoApplierBase it was given, typed as a HandCam.OnPictureTakenListener, and create
 * returns a new listener on each call.
 */
package com.renvivel.perfectlib;

public final class HandCamPictureListener implements HandCam.OnPictureTakenListener {
    public final RingVtoApplierBase target;

    public HandCamPictureListener(RingVtoApplierBase target) {
        this.target = target;
    }

    public static HandCam.OnPictureTakenListener create(RingVtoApplierBase target) {
        return new HandCamPictureListener(target);
    }
}
