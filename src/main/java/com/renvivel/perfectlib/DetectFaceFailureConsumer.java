/*
 * Rx error consumer for face detection that does no handling of its own; all reporting is left to
 * the static PhotoMakeup handler.
 */
package com.renvivel.perfectlib;

/**
 * Reports each received Throwable to PhotoMakeup.callbackOnDetectFailure, with the captured PhotoMakeup and
 * face detection callback.
 */
public final class DetectFaceFailureConsumer implements io.reactivex.functions.Consumer {
    /**
     * Kept because the static callbackOnDetectFailure needs the instance the failure belongs to.
     */
    public final PhotoMakeup makeup;
    public final PhotoMakeup.DetectFaceCallback callback;

    public DetectFaceFailureConsumer(PhotoMakeup makeup, PhotoMakeup.DetectFaceCallback callback) {
        this.makeup = makeup;
        this.callback = callback;
    }

    public static io.reactivex.functions.Consumer create(PhotoMakeup makeup, PhotoMakeup.DetectFaceCallback callback) {
        return new DetectFaceFailureConsumer(makeup, callback);
    }

    @Override
    public final void accept(Object obj) {
        // A value that is not a Throwable throws ClassCastException before the handler is reached.
        PhotoMakeup.callbackOnDetectFailure(makeup, callback, (Throwable) obj);
    }
}
