package com.renvivel.perfectlib;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Callable;

/**
 * Callable that defers EffectHelper.applyAsync until it is executed; the task and result holder
 * are passed through unchanged.
 */
public final class AsyncApplierCallable
    implements Callable
{
    public final EffectHelper helper;
    public final Runnable task;
    public final ListenableFuture result;

    public AsyncApplierCallable(EffectHelper helper, Runnable task, ListenableFuture result)
    {
        this.helper = helper;
        this.task = task;
        this.result = result;
    }

    public static Callable create(EffectHelper helper, Runnable task, ListenableFuture result)
    {
        return new AsyncApplierCallable(helper, task, result);
    }

    @Override
    public final Object call()
    {
        return EffectHelper.applyAsync(this.helper, this.task, this.result);
    }
}
