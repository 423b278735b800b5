/*
 * Callable that snapshots a MakeupCam, four boolean options, a frame buffer and its width and
 * height at creation. On call it forwards all of them, in that order, to
 * MakeupCam.capturePictureFromBuffer and returns the result. The capture can therefore run later
 * on whatever thread executes the callable.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class MakeupCamCaptureFromBufferCallable implements Callable {

    public final MakeupCam cam;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final boolean thirdFlag;
    public final boolean fourthFlag;
    /**
     * The array reference is stored, not copied, so any writes the caller makes to it before call
     * runs change what gets captured.
     */
    public final byte[] buffer;
    public final int width;
    public final int height;

    /**
     * Arguments are stored as given. Nothing here checks that width, height and buffer length
     * agree.
     */
    public MakeupCamCaptureFromBufferCallable(final MakeupCam cam,
                              final boolean firstFlag,
                              final boolean secondFlag,
                              final boolean thirdFlag,
                              final boolean fourthFlag,
                              final byte[] buffer,
                              final int width,
                              final int height) {
        this.cam = cam;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
        this.fourthFlag = fourthFlag;
        this.buffer = buffer;
        this.width = width;
        this.height = height;
    }

    public static Callable create(final MakeupCam cam,
                                  final boolean firstFlag,
                                  final boolean secondFlag,
                                  final boolean thirdFlag,
                                  final boolean fourthFlag,
                                  final byte[] buffer,
                                  final int width,
                                  final int height) {
        return new MakeupCamCaptureFromBufferCallable(cam, firstFlag, secondFlag, thirdFlag, fourthFlag, buffer, width, height);
    }

    @Override
    public final Object call() {
        // The four flags are passed by position. Swapping any two would change the capture without
        // a compile error, since all of them are boolean.
        return MakeupCam.capturePictureFromBuffer(this.cam, this.firstFlag, this.secondFlag, this.thirdFlag, this.fourthFlag, this.buffer, this.width, this.height);
    }
}
