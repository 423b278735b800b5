/*
 * RxJava success consumer that casts each emitted value to Boolean and reports it, with the
 * captured CheckNeedToUpdateCallback, through LookHandler.onCheckNeedToUpdateSuccess.
 */
package com.renvivel.perfectlib;

public final class UpdateCheckConsumer implements io.reactivex.functions.Consumer {
    public final LookHandler.CheckNeedToUpdateCallback callback;

    public UpdateCheckConsumer(LookHandler.CheckNeedToUpdateCallback callback) {
        this.callback = callback;
    }

    public static io.reactivex.functions.Consumer create(LookHandler.CheckNeedToUpdateCallback callback) {
        return new UpdateCheckConsumer(callback);
    }

    @Override
    public final void accept(Object needUpdate) {
        LookHandler.onCheckNeedToUpdateSuccess(this.callback, (Boolean) needUpdate);
    }
}
