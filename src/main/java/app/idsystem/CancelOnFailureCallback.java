package app.idsystem;

import app.download2.Download;
import app.future.AsyncResult;
import app.future.ResultCallback;

public final class CancelOnFailureCallback
    implements ResultCallback
{
    public AsyncResult future;
    public Download call;

    @Override
    public void onSuccess(Object result)
    {
    }

    public CancelOnFailureCallback(AsyncResult future, Download call)
    {
        this.future = future;
        this.call = call;
    }
    /**
     * Cancels the download only when the future itself was cancelled. Other failures leave it
     * alone.
     */
    @Override
    public void onFailure(Throwable r)
    {
        if (this.future.isCancelled()) {
            this.call.cancel();
        }

    }
}
