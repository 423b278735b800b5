/*
 * Passes a caller's cancellation of the report task on to the attempt's settable future and to
 * each part task in the list it was given. A SettableFuture has no link to those tasks, so they
 * are cancelled one by one.
 */
package download;

import com.google.common.util.concurrent.ListenableFutureTask;
import com.google.common.util.concurrent.SettableFuture;
import com.google.common.util.concurrent.FutureCallback;
import java.util.List;
import java.util.concurrent.Future;

public final class CancelOnFailureCallback implements FutureCallback {
    public List tasks;
    public CancelOnFailureCallback(MultiPartTaskManager manager, ListenableFutureTask future, SettableFuture future2, List tasks) {
        this.owner = manager;
        this.future = future;
        this.future2 = future2;
        this.tasks = tasks;
    }

    @Override
    public final void onFailure(Throwable throwable) {
        if (this.future.isCancelled()) {
            // Running work is interrupted only if the current thread is itself interrupted.
            boolean isInterrupted = Thread.currentThread().isInterrupted();
            this.future2.cancel(isInterrupted);
            for (Future task : (List<Future>) this.tasks) {
                task.cancel(isInterrupted);
            }
        }
    }

    @Override
    public final void onSuccess(Object o) {
    }
    public MultiPartTaskManager owner;
    public ListenableFutureTask future;
    public SettableFuture future2;
}
