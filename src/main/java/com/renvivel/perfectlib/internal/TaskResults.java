package com.renvivel.perfectlib.internal;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Waits for a task of the engine or of a download on the worker thread that needs its result.
 */
public final class TaskResults {

    private TaskResults() {
    }

    /**
     * The task's result. Its failure is thrown as it is (a RuntimeException or Error, such as a
     * SkipCallbackException of a superseded request), a checked one wrapped.
     */
    public static <T> T await(Future<T> task) {
        try {
            return task.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new CancellationException("Interrupted while waiting for the task.");
        } catch (ExecutionException e) {
            final Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        }
    }
}
