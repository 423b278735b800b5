/*
 * Callable that passes the captured PhotoMakeupInternal, Runnable and ListenableFuture to
 * PhotoMakeupInternal.runAndObserve and returns its result. The runnable is only stored by the
 * constructor and is handed on when call() is invoked, so creating an instance has no effect of
 * its own.
 */
package com.renvivel.perfectlib;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Callable;

public final class NailCallable implements Callable {

    public final PhotoMakeupInternal nailVto;
    public final Runnable runnable;
    public final ListenableFuture callback;

    public NailCallable(
            PhotoMakeupInternal nailVto, Runnable runnable, ListenableFuture callback) {
        this.nailVto = nailVto;
        this.runnable = runnable;
        this.callback = callback;
    }

    public static Callable create(
            PhotoMakeupInternal nailVto, Runnable runnable, ListenableFuture callback) {
        return new NailCallable(nailVto, runnable, callback);
    }

    @Override
    public final Object call() {
        return PhotoMakeupInternal.runAndObserve(nailVto, runnable, callback);
    }
}
