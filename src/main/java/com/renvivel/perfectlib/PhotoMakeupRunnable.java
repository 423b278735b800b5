/*
 * Runnable that calls PhotoMakeup.FrameProcessingThread.applyPupilDistance with a frame-processing
 * thread and a float, both fixed at construction.
 */
package com.renvivel.perfectlib;

public final class PhotoMakeupRunnable implements Runnable {
    public final PhotoMakeup.FrameProcessingThread target;
    public final float amount;

    public PhotoMakeupRunnable(PhotoMakeup.FrameProcessingThread frameProcessingThread, float f) {
        this.target = frameProcessingThread;
        this.amount = f;
    }

    public static Runnable create(PhotoMakeup.FrameProcessingThread frameProcessingThread, float f) {
        return new PhotoMakeupRunnable(frameProcessingThread, f);
    }

    @Override
    public final void run() {
        // The float is captured once, so later changes to the caller's value never reach this
        // call; a new amount needs a new runnable.
        PhotoMakeup.FrameProcessingThread.applyPupilDistance(this.target, this.amount);
    }
}
