/*
 * Error consumer that casts what it receives to Throwable and passes it to
 * onGetLookInfosWithGuidsError with the look-infos-by-GUID callback stored at construction.
 */
package com.renvivel.perfectlib;

public final class LookGuidsErrorConsumer implements io.reactivex.functions.Consumer {
    public final LookHandler.GetLookInfosWithGuidsCallback callback;

    public LookGuidsErrorConsumer(LookHandler.GetLookInfosWithGuidsCallback callback) {
        this.callback = callback;
    }

    public static io.reactivex.functions.Consumer create(LookHandler.GetLookInfosWithGuidsCallback callback) {
        return new LookGuidsErrorConsumer(callback);
    }

    @Override
    public void accept(Object apiError) {
        LookHandler.onGetLookInfosWithGuidsError(callback, (Throwable) apiError);
    }
}
