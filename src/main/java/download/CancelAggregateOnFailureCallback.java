/*
 * Passes a caller's cancellation of the report task down to the aggregate future it waits on,
 * which, as an allAsList result, also cancels its input tasks. Other failures and any success are
 * ignored.
 */
package download;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListenableFutureTask;
import com.google.common.util.concurrent.FutureCallback;

public final class CancelAggregateOnFailureCallback implements FutureCallback {
    public CancelAggregateOnFailureCallback(MultiPartTaskManager manager, ListenableFutureTask future, ListenableFuture future1) {
        this.owner = manager;
        this.future2 = future;
        this.future1 = future1;
    }

    @Override
    public final void onFailure(Throwable throwable) {
        // A cancelled future reports itself as a failure, so this check tells cancellation apart
        // from a real error.
        if (this.future2.isCancelled()) {
            boolean isInterrupted = Thread.currentThread().isInterrupted();
            this.future1.cancel(isInterrupted);
        }
    }

    @Override
    public final void onSuccess(Object o) {
    }
    public MultiPartTaskManager owner;
    public ListenableFutureTask future2;
    public ListenableFuture future1;
}
