package com.renvivel.perfectlib;


/**
 * Passes a release failure and the callback to PerfectLib.onReleaseFailed. The accepted value must be a
 * Throwable.
 */
public final class LookReleaseErrorConsumer implements io.reactivex.functions.Consumer {

    public final com.google.common.util.concurrent.SettableFuture callback;

    public LookReleaseErrorConsumer(com.google.common.util.concurrent.SettableFuture callback) {
        this.callback = callback;
    }

    public static io.reactivex.functions.Consumer create(com.google.common.util.concurrent.SettableFuture callback) {
        return new LookReleaseErrorConsumer(callback);
    }

    @Override
    public final void accept(Object throwable) {
        PerfectLib.onReleaseFailed(callback, (Throwable) throwable);
    }
}
