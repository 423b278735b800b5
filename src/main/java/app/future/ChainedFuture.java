package app.future;

import com.google.common.base.Function;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ForwardingListenableFuture;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

/**
 * A future whose next steps chain onto it; each step runs on the thread that completes the one
 * before.
 */
public final class ChainedFuture<V> extends ForwardingListenableFuture.SimpleForwardingListenableFuture<V> {

    private ChainedFuture(ListenableFuture<V> delegate) {
        super(delegate);
    }

    public static <V> ChainedFuture<V> from(ListenableFuture<V> future) {
        return future instanceof ChainedFuture ? (ChainedFuture<V>) future : new ChainedFuture<V>(future);
    }

    public <T> ChainedFuture<T> transform(Function<? super V, T> function) {
        return new ChainedFuture<T>(Futures.transform(delegate(), function, MoreExecutors.directExecutor()));
    }

    public <T> ChainedFuture<T> transformAsync(AsyncFunction<? super V, T> function) {
        return new ChainedFuture<T>(Futures.transformAsync(delegate(), function, MoreExecutors.directExecutor()));
    }

    /** The next step is itself asynchronous: its future's result is this chain's result. */
    public <T> ChainedFuture<T> compose(AsyncFunction<? super V, T> function) {
        return transformAsync(function);
    }

    /** Adds the callback and goes on with the same chain. */
    /** Runs the function on the given executor once this future has its value. */
    public <T> ChainedFuture<T> transformAsyncOn(AsyncFunction<? super V, T> function, java.util.concurrent.Executor executor) {
        return new ChainedFuture<T>(Futures.transformAsync(delegate(), function, executor));
    }

    /** Hands this whole future to the function, which chains its own steps onto it. */
    public <T> ChainedFuture<T> compose(Function<? super ChainedFuture<V>, ? extends ListenableFuture<T>> function) {
        return from((ListenableFuture<T>) function.apply(this));
    }

    public ChainedFuture<V> observe(com.google.common.util.concurrent.FutureCallback<? super V> callback, java.util.concurrent.Executor executor) {
        Futures.addCallback(delegate(), callback, executor);
        return this;
    }

    public <X extends Throwable> ChainedFuture<V> catching(Class<X> exceptionType, Function<? super X, ? extends V> fallback) {
        return new ChainedFuture<V>(Futures.catching(delegate(), exceptionType, fallback, MoreExecutors.directExecutor()));
    }
}
