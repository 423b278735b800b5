package com.renvivel.perfectlib;

import java.util.concurrent.Callable;
import com.google.common.util.concurrent.ListenableFutureTask;

/**
 * Defers PhotoMakeupInternal.observeTaskOnAny on the held task until call() is invoked, then returns its
 * result.
 */
public final class LoadCallable implements Callable {
    public final ListenableFutureTask task;

    public LoadCallable(ListenableFutureTask task) {
        this.task = task;
    }

    public static Callable create(ListenableFutureTask task) {
        return new LoadCallable(task);
    }

    @Override
    public final Object call() {
        return PhotoMakeupInternal.taskToSingle(this.task);
    }
}
