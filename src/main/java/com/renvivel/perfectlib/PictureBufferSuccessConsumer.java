/*
 * RxJava consumer that passes each captured picture result to
 * MakeupCam.notifyBufferPictureSuccess, together with the picture callback fixed at creation.
 */
package com.renvivel.perfectlib;

public final class PictureBufferSuccessConsumer implements io.reactivex.functions.Consumer {
    public final MakeupCam.PictureCallback callback;

    public PictureBufferSuccessConsumer(final MakeupCam.PictureCallback callback) {
        this.callback = callback;
    }

    public static io.reactivex.functions.Consumer create(final MakeupCam.PictureCallback callback) {
        return new PictureBufferSuccessConsumer(callback);
    }

    @Override
    public final void accept(Object t) {
        // The emitted value must be an EffectPipeline.CaptureResult, or the cast throws
        // ClassCastException.
        MakeupCam.notifyBufferPictureSuccess(callback, (app.makeup2.EffectPipeline.CaptureResult) t);
    }
}
