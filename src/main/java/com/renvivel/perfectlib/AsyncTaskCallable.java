/*
 * Callable wrapper over one Guava ListenableFutureTask: call() forwards that task to
 * MakeupCamInternal.submitTask and returns its result, so the task can be invoked through the
 * Callable interface.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class AsyncTaskCallable
        implements Callable {
    /**
     * Set once at construction; every call() passes this same task.
     */
    public final com.google.common.util.concurrent.ListenableFutureTask source;

    public AsyncTaskCallable(com.google.common.util.concurrent.ListenableFutureTask source) {
        this.source = source;
    }

    public static Callable create(com.google.common.util.concurrent.ListenableFutureTask source) {
        return new AsyncTaskCallable(source);
    }

    /**
     * Returns the value MakeupCamInternal.submitTask returns for the source.
     */
    @Override
    public final Object call() {
        return MakeupCamInternal.submitTask(source);
    }
}
