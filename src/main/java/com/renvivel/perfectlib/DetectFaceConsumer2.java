package com.renvivel.perfectlib;

/**
 * Reports each received Throwable to PhotoMakeup.onDetectFailed, with the captured PhotoMakeup and
 * face detection callback.
 */
public final class DetectFaceConsumer2 implements io.reactivex.functions.Consumer {
    public final PhotoMakeup makeup;
    public final PhotoMakeup.DetectFaceCallback callback;

    public DetectFaceConsumer2(PhotoMakeup makeup, PhotoMakeup.DetectFaceCallback callback) {
        this.makeup = makeup;
        this.callback = callback;
    }

    public static io.reactivex.functions.Consumer create(PhotoMakeup makeup, PhotoMakeup.DetectFaceCallback callback) {
        return new DetectFaceConsumer2(makeup, callback);
    }

    @Override
    public final void accept(Object obj) {
        PhotoMakeup.callbackOnDetectFailure(makeup, callback, (Throwable) obj);
    }
}
