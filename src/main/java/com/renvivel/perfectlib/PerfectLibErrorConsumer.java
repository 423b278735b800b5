/*
 * RxJava error Consumer bound to one Guava SettableFuture. On failure it casts the item to
 * Throwable and passes both to PerfectLib.onInitFailed, which links a reactive chain to that
 * future.
 */
package com.renvivel.perfectlib;

public final class PerfectLibErrorConsumer
        implements io.reactivex.functions.Consumer {
    public final com.google.common.util.concurrent.SettableFuture owner;

    public PerfectLibErrorConsumer(com.google.common.util.concurrent.SettableFuture owner) {
        this.owner = owner;
    }

    public static io.reactivex.functions.Consumer create(com.google.common.util.concurrent.SettableFuture owner) {
        return new PerfectLibErrorConsumer(owner);
    }

    @Override
    public final void accept(Object throwable) {
        PerfectLib.onInitFailed(owner, (Throwable) throwable);
    }
}
