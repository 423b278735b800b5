/*
 * Rx error consumer that reports each Throwable as a buffered-picture failure by passing it with
 * the captured PictureCallback to MakeupCam.notifyBufferPictureFailure.
 */
package com.renvivel.perfectlib;

public final class PictureBufferErrorConsumer implements io.reactivex.functions.Consumer {
    public final MakeupCam.PictureCallback mCallback;

    public PictureBufferErrorConsumer(MakeupCam.PictureCallback callback) {
        mCallback = callback;
		
    }

    public static io.reactivex.functions.Consumer create(MakeupCam.PictureCallback callback) {
        return new PictureBufferErrorConsumer(callback);
    }

    @Override
    public void accept(Object error) {
        // The cast requires a Throwable; any other item throws ClassCastException instead of
        // reaching the callback.
        MakeupCam.notifyBufferPictureFailure(mCallback, (Throwable) error);
    }
}
