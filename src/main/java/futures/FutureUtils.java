/*
 * Thin wrappers over Guava's Futures. The addCallback, attachCallback and one-argument observe
 * calls run the callback on the direct executor, while runAsync and withCallback take an executor.
 * The ResultCallback overloads go through whenDone, which adapts the callback to a Guava
 * FutureCallback. getUnchecked and its same-bodied peers block for the result.
 */
package futures;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import callback.ResultCallback;

/**
 * Callbacks on Guava futures and blocking reads of their results.
 */
public final class FutureUtils {

    private FutureUtils() {
    }

    /** The callback runs on the thread that completes the future. */
    public static <V> void addCallback(ListenableFuture<V> future, FutureCallback<? super V> callback) {
        // With the direct executor the callback runs inline on the completing thread, or at once
        // on this thread if the future is already done, so it should be short.
        Futures.addCallback(future, callback, MoreExecutors.directExecutor());
    }

    public static <V> void addCallback(ListenableFuture<V> future, FutureCallback<? super V> callback, Executor executor) {
        Futures.addCallback(future, callback, executor);
    }

    public static <V> void attachCallback(ListenableFuture<V> future, FutureCallback<? super V> callback) {
        // Same as the two-argument addCallback.
        addCallback(future, callback);
    }

    public static <V> void observe(ListenableFuture<V> future, FutureCallback<? super V> callback) {
        addCallback(future, callback);
    }

    public static <V> void runAsync(ListenableFuture<V> future, FutureCallback<? super V> callback, Executor executor) {
        Futures.addCallback(future, callback, executor);
    }

    public static <V> void observe(ListenableFuture<V> future, ResultCallback<? super V> callback) {
        // The ResultCallback is adapted by whenDone, so onDone follows either outcome.
        Futures.addCallback(future, whenDone(callback), MoreExecutors.directExecutor());
    }

    public static <V> void runAsync(ListenableFuture<V> future, ResultCallback<? super V> callback, Executor executor) {
        Futures.addCallback(future, whenDone(callback), executor);
    }

    /** The outcome goes to the callback, then its onDone. */
    static <V> FutureCallback<V> whenDone(ResultCallback<? super V> callback) {
        return new FutureCallback<V>() {
            @Override
            public void onSuccess(V result) {
                callback.onSuccess(result);
                // onDone comes second; if onSuccess throws, onDone is not reached.
                callback.onDone();
            }

            @Override
            public void onFailure(Throwable error) {
                callback.onFailure(error);
                // onDone follows onFailure in the same way.
                callback.onDone();
            }
        };
    }

    /** Adds the callback and hands back the same future. */
    public static <V> ListenableFuture<V> withCallback(ListenableFuture<V> future, FutureCallback<? super V> callback, Executor executor) {
        Futures.addCallback(future, callback, executor);
        // Returning the future lets the caller chain on it or keep it after attaching the
        // callback.
        return future;
    }

    /** Waits for the result; a failure is thrown unchecked. */
    public static <V> V getUnchecked(Future<V> future) {
        // Futures.getUnchecked waits without being interruptible and wraps the failure's cause in
        // an unchecked exception.
        return Futures.getUnchecked(future);
    }

    public static <V> V getResult(Future<V> future) {
        // The same call as getUnchecked, as are awaitResult and resultOf.
        return Futures.getUnchecked(future);
    }

    public static <V> V awaitResult(Future<V> future) {
        return Futures.getUnchecked(future);
    }

    public static <V> V resultOf(Future<V> future) {
        return Futures.getUnchecked(future);
    }
}
