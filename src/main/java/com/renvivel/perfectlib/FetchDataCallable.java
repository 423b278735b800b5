package com.renvivel.perfectlib;

import java.util.concurrent.Callable;
import tasks.AsyncTask2;

/**
 * Defers EffectHelper.submitReadyTask on the held task until call() runs, then returns its result.
 */
public final class FetchDataCallable implements Callable {
    public final AsyncTask2 task;

    public FetchDataCallable(AsyncTask2 task) {
        this.task = task;
    }

    public static Callable create(AsyncTask2 task) {
        return new FetchDataCallable(task);
    }

    @Override
    public final Object call() {
        return EffectHelper.submitReadyTask(this.task);
    }
}
