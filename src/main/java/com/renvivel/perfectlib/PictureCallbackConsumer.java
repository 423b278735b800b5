/*
 * RxJava success Consumer that holds one PictureCallback and, for each capture result, calls
 * MakeupCam.notifyPictureSuccess with that callback and the result.
 */
package com.renvivel.perfectlib;

public final class PictureCallbackConsumer
        implements io.reactivex.functions.Consumer {
    /**
     * Fixed at construction, so each emitted capture goes to the same callback.
     */
    public final MakeupCam.PictureCallback callback;

    public PictureCallbackConsumer(MakeupCam.PictureCallback callback) {
        this.callback = callback;
    }

    public static io.reactivex.functions.Consumer create(MakeupCam.PictureCallback callback) {
        return new PictureCallbackConsumer(callback);
    }

    /**
     * The emitted value must be an EffectPipeline.CaptureResult.
     */
    @Override
    public final void accept(Object picture) {
        MakeupCam.notifyPictureSuccess(callback, (app.makeup2.EffectPipeline.CaptureResult) picture);
    }
}
