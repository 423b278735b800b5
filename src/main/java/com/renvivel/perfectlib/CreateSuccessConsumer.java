/*
 * RxJava success consumer that casts each emitted value to MakeupCam and reports it through the
 * captured CreateCallback's onSuccess, on whichever thread delivers the emission.
 */
package com.renvivel.perfectlib;

public final class CreateSuccessConsumer implements io.reactivex.functions.Consumer {
    public final MakeupCam.CreateCallback callback;

    public CreateSuccessConsumer(MakeupCam.CreateCallback callback) {
        this.callback = callback;
    }

    public static io.reactivex.functions.Consumer create(MakeupCam.CreateCallback callback) {
        return new CreateSuccessConsumer(callback);
    }

    @Override
    public final void accept(Object makeupCam) {
        this.callback.onSuccess((MakeupCam) makeupCam);
    }
}
