/*
 * RxJava error consumer that hands each Throwable, with the captured VtoObject callback, to
 * VtoDetail.VtoDetailHelper.handlePatternsError.
 */
package com.renvivel.perfectlib;

public final class VtoDetailErrorConsumer implements io.reactivex.functions.Consumer {
    public final com.renvivel.perfectlib.VtoObject.Callback callback;

    public VtoDetailErrorConsumer(com.renvivel.perfectlib.VtoObject.Callback callback) {
        this.callback = callback;
    }

    public static io.reactivex.functions.Consumer create(com.renvivel.perfectlib.VtoObject.Callback callback) {
        return new VtoDetailErrorConsumer(callback);
    }

    @Override
    public final void accept(Object error) {
        com.renvivel.perfectlib.VtoDetail.VtoDetailHelper.handlePatternsError(this.callback, (Throwable) error);
    }
}
