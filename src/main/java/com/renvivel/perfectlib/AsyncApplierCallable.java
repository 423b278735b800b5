package com.renvivel.perfectlib;

import async.AsyncResult;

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
    public final AsyncResult result;

    public AsyncApplierCallable(EffectHelper helper, Runnable task, AsyncResult result)
    {
        this.helper = helper;
        this.task = task;
        this.result = result;
    }

    public static Callable create(EffectHelper helper, Runnable task, AsyncResult result)
    {
        return new AsyncApplierCallable(helper, task, result);
    }

    @Override
    public final Object call()
    {
        return EffectHelper.applyAsync(this.helper, this.task, this.result);
    }
}
