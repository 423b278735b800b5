package com.renvivel.perfectlib.reactive;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

/**
 * Turns a task of the engine (a ListenableFuture) into a Single.
 */
public final class TaskSingles {

    private TaskSingles() {
    }

    /**
     * The Single gives the task's result, or its failure, on the executor's thread. Disposing it
     * cancels the task.
     */
    public static <T> io.reactivex.Single<T> from(ListenableFuture<T> task, Executor executor) {
        return io.reactivex.Single.create(emitter -> {
            emitter.setCancellable(() -> task.cancel(false));
            Futures.addCallback(task, new FutureCallback<T>() {
                @Override
                public void onSuccess(T result) {
                    emitter.onSuccess(result);
                }

                @Override
                public void onFailure(Throwable error) {
                    emitter.tryOnError(error);
                }
            }, executor);
        });
    }
}
