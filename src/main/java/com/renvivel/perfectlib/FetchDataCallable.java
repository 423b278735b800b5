package com.renvivel.perfectlib;

import java.util.concurrent.Callable;
import com.google.common.util.concurrent.ListenableFutureTask;

/**
 * Defers MakeupCamInternal.submitReadyTask on the held task until call() runs, then returns its result.
 */
public final class FetchDataCallable implements Callable {
    public final ListenableFutureTask task;

    public FetchDataCallable(ListenableFutureTask task) {
        this.task = task;
    }

    public static Callable create(ListenableFutureTask task) {
        return new FetchDataCallable(task);
    }

    @Override
    public final Object call() {
        return MakeupCamInternal.submitReadyTask(this.task);
    }
}
