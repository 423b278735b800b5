/*
 * HandCam.OnPictureTakenListener that only stores the AbstractNailVtoApplier given at
 * construction; its body defines no listener methods of its own.
 */
package com.renvivel.perfectlib;

public final class PictureTakenListener implements HandCam.OnPictureTakenListener {
    public final AbstractNailVtoApplier handler;

    public PictureTakenListener(final AbstractNailVtoApplier handler) {
        this.handler = handler;
    }

    public static HandCam.OnPictureTakenListener create(final AbstractNailVtoApplier handler) {
        return new PictureTakenListener(handler);
    }
}
