package com.renvivel.perfectlib;

import java.util.concurrent.Callable;
import tasks.AsyncTask2;

/**
 * Defers CoreRenderer.observeTaskOnAny on the held task until call() is invoked, then returns its
 * result.
 */
public final class LoadCallable implements Callable {
    public final AsyncTask2 task;

    public LoadCallable(AsyncTask2 task) {
        this.task = task;
    }

    public static Callable create(AsyncTask2 task) {
        return new LoadCallable(task);
    }

    @Override
    public final Object call() {
        return CoreRenderer.observeTaskOnAny(this.task);
    }
}
