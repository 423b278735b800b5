/*
 * Rx error consumer that forwards each Throwable with the captured CheckNeedToUpdateCallback to
 * LookHandler.onCheckNeedToUpdateError, so update-check failures reach the caller's callback.
 */
package com.renvivel.perfectlib;

public final class UpdateCheckErrorConsumer implements io.reactivex.functions.Consumer {
    public final LookHandler.CheckNeedToUpdateCallback mCallback;

    public UpdateCheckErrorConsumer(LookHandler.CheckNeedToUpdateCallback callback) {
        mCallback = callback;
		
    }

    public static io.reactivex.functions.Consumer create(LookHandler.CheckNeedToUpdateCallback callback) {
        return new UpdateCheckErrorConsumer(callback);
    }

    @Override
    public void accept(Object data) {
        // A non-Throwable item throws ClassCastException here.
        LookHandler.onCheckNeedToUpdateError(mCallback, (Throwable) data);
    }
}
