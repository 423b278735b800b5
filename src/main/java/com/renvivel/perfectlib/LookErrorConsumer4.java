package com.renvivel.perfectlib;

import async.Callback;

/**
 * Passes a release failure and the callback to resetOnReleaseFailure. The accepted value must be a
 * Throwable.
 */
public final class LookErrorConsumer4 implements io.reactivex.functions.Consumer {

    public final Callback callback;

    public LookErrorConsumer4(Callback callback) {
        this.callback = callback;
    }

    public static io.reactivex.functions.Consumer create(Callback callback) {
        return new LookErrorConsumer4(callback);
    }

    @Override
    public final void accept(Object throwable) {
        PerfectLib.resetOnReleaseFailure(callback, (Throwable) throwable);
    }
}
