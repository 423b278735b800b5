/*
 * Wraps a call to MakeupCamInternal.applyAsync in a Callable so it can be submitted to an
 * executor. Nothing runs at construction, and each call() repeats the call with the same three
 * captured values and returns its result.
 */
package com.renvivel.perfectlib;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Callable;

/**
 * Callable that defers MakeupCamInternal.applyAsync until it is executed; the task and result holder
 * are passed through unchanged.
 */
public final class AsyncApplierCallable
    implements Callable
{
    /**
     * Passed as the first argument of the static applyAsync, where it stands in for the receiver.
     */
    public final MakeupCamInternal helper;
    public final Runnable task;
    public final ListenableFuture result;

    public AsyncApplierCallable(MakeupCamInternal helper, Runnable task, ListenableFuture result)
    {
        this.helper = helper;
        this.task = task;
        this.result = result;
    }

    public static Callable create(MakeupCamInternal helper, Runnable task, ListenableFuture result)
    {
        return new AsyncApplierCallable(helper, task, result);
    }

    @Override
    public final Object call()
    {
        return MakeupCamInternal.applyAsync(this.helper, this.task, this.result);
    }
}
