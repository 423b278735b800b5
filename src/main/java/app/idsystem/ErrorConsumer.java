package app.idsystem;

import io.reactivex.functions.Consumer;
import app.future.Callback;

/**
 * Reports each error to onSkuFailed for the captured task.
 */
public final class ErrorConsumer
    implements Consumer<Throwable>
{
    @Override
    public void accept(Throwable error)
    {
        MakeupDownloadFactory.DownloadMakeupHandle.onSkuFailed(task, error);
    }

    public final Callback task;

    public static Consumer<Throwable> create(Callback task)
    {
        return new ErrorConsumer(task);
    }

    public ErrorConsumer(final Callback task)
    {
        this.task = task;
    }
}
