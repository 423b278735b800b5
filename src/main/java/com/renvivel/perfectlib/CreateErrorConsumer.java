/*
 * Consumer for the failure path of a create request: each Throwable it receives goes straight to
 * onFailure of the MakeupCam.CreateCallback captured at construction, with no wrapping or mapping.
 */
package com.renvivel.perfectlib;

public final class CreateErrorConsumer implements io.reactivex.functions.Consumer {
    public final MakeupCam.CreateCallback callback;

    public CreateErrorConsumer(MakeupCam.CreateCallback callback) {
        this.callback = callback;
    }

    public static io.reactivex.functions.Consumer create(MakeupCam.CreateCallback callback) {
        return new CreateErrorConsumer(callback);
    }

    @Override
    public final void accept(java.lang.Object p0) {
        callback.onFailure((Throwable) p0);
    }
}
