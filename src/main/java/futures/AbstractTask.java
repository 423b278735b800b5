/*
 * A base for tasks that are their own result future. Subclasses supply delegateResult(), and each
 * ListenableFuture method calls it afresh and forwards to what it returns. The shown methods do
 * not call delegate() or delegateFuture().
 */
package futures;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A task that is also the future of its result: every future call goes to {@link #delegateResult()}.
 */
public abstract class AbstractTask<V> implements ListenableFuture<V> {

    public abstract Object delegate();

    public abstract Future delegateFuture();

    /**
     * Called anew by every forwarding method, so it should return the same future each time;
     * otherwise cancel() could act on one future while get() waits on another.
     */
    public abstract ListenableFuture<V> delegateResult();

    @Override
    public void addListener(Runnable listener, Executor executor) {
        // Listeners sit on the delegate, so they run on the given executor once that future
        // completes.
        delegateResult().addListener(listener, executor);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return delegateResult().cancel(mayInterruptIfRunning);
    }

    @Override
    public boolean isCancelled() {
        return delegateResult().isCancelled();
    }

    @Override
    public boolean isDone() {
        return delegateResult().isDone();
    }

    @Override
    public V get() throws InterruptedException, ExecutionException {
        // Blocks until the delegate completes; a delegate failure arrives wrapped in
        // ExecutionException.
        return delegateResult().get();
    }

    @Override
    public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return delegateResult().get(timeout, unit);
    }
}
