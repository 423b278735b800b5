package com.renvivel.perfectlib;


/**
 * Passes a release failure and the callback to resetOnReleaseFailure. The accepted value must be a
 * Throwable.
 */
public final class LookErrorConsumer4 implements io.reactivex.functions.Consumer {

    public final com.google.common.util.concurrent.SettableFuture callback;

    public LookErrorConsumer4(com.google.common.util.concurrent.SettableFuture callback) {
        this.callback = callback;
    }

    public static io.reactivex.functions.Consumer create(com.google.common.util.concurrent.SettableFuture callback) {
        return new LookErrorConsumer4(callback);
    }

    @Override
    public final void accept(Object throwable) {
        PerfectLib.onReleaseFailed(callback, (Throwable) throwable);
    }
}
