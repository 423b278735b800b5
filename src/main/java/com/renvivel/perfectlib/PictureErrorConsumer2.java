package com.renvivel.perfectlib;

/**
 * Reports a buffered-picture failure to the captured callback. Input must be a Throwable.
 */
public final class PictureErrorConsumer2 implements io.reactivex.functions.Consumer {
    public final MakeupCam.PictureCallback mCallback;

    public PictureErrorConsumer2(MakeupCam.PictureCallback callback) {
        mCallback = callback;
		
    }

    public static io.reactivex.functions.Consumer create(MakeupCam.PictureCallback callback) {
        return new PictureErrorConsumer2(callback);
    }

    @Override
    public void accept(Object error) {
        MakeupCam.notifyBufferPictureFailure(mCallback, (Throwable) error);
    }
}
