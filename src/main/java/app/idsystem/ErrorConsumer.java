/*
 * RxJava error consumer bound to one SettableFuture. Each error it receives is passed, together
 * with that future, to DownloadMakeupHandle.onSkuTaskFailed. The create factory only wraps the
 * constructor.
 */
package app.idsystem;

import io.reactivex.functions.Consumer;
import com.google.common.util.concurrent.SettableFuture;

public final class ErrorConsumer
    implements Consumer<Throwable>
{
    @Override
    public void accept(Throwable error)
    {
        MakeupDownloadFactory.DownloadMakeupHandle.onSkuTaskFailed(task, error);
    }

    public final SettableFuture task;

    public static Consumer<Throwable> create(SettableFuture task)
    {
        return new ErrorConsumer(task);
    }

    public ErrorConsumer(final SettableFuture task)
    {
        this.task = task;
    }
}
