/*
 * Callable that, when called, returns PhotoMakeupInternal.observeOnAny applied to the wt.d_2 value
 * captured at construction; nothing runs until call().
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class LoadCallable2 implements Callable {
    public final wt.d_2 source;

    public LoadCallable2(final wt.d_2 source) {
        this.source = source;
    }

    public static Callable create(final wt.d_2 source) {
        return new LoadCallable2(source);
    }

    @Override
    public final Object call() {
        return PhotoMakeupInternal.observeOnAny(source);
    }
}
