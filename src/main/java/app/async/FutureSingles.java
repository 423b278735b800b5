/*
 * Wraps a Guava ListenableFuture as an RxJava Single that emits on the given executor; each
 * subscription registers its own callback on the same future.
 */
package app.async;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * A Guava future seen as a Single: its result or failure is emitted on the given executor.
 */
public final class FutureSingles {

    private FutureSingles() {
    }

    public static <V> Single<V> toSingle(final ListenableFuture<V> future, final Executor executor) {
        return Single.create(new SingleOnSubscribe<V>() {
            @Override
            public void subscribe(final SingleEmitter<V> emitter) {
                // Disposing the Single does not cancel the future; the callback still runs, and
                // its result is dropped.
                Futures.addCallback(future, new FutureCallback<V>() {
                    @Override
                    public void onSuccess(V result) {
                        emitter.onSuccess(result);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // tryOnError skips the global error handler when the subscriber has
                        // already disposed.
                        emitter.tryOnError(t);
                    }
                }, executor);
            }
        });
    }
}
