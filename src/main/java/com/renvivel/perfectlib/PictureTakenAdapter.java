/*
 * HandCam picture-taken listener that stores one BraceletApplierBase, obtained through the static
 * create factory.
 */
package com.renvivel.perfectlib;

public final class PictureTakenAdapter implements HandCam.OnPictureTakenListener {

    public final BraceletApplierBase target;

    public PictureTakenAdapter(BraceletApplierBase target) {
        this.target = target;
    }

    public static HandCam.OnPictureTakenListener create(BraceletApplierBase target) {
        return new PictureTakenAdapter(target);
    }
}
