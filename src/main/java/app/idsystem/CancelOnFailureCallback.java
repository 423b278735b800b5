/*
 * Guava future callback that ties a Download to a ListenableFuture: when a failure arrives and the
 * future reports it was cancelled, the download is cancelled too. Success and any other failure do
 * nothing.
 */
package app.idsystem;

import app.download2.Download;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.FutureCallback;

public final class CancelOnFailureCallback
    implements FutureCallback
{
    public ListenableFuture future;
    public Download call;

    @Override
    public void onSuccess(Object result)
    {
    }

    public CancelOnFailureCallback(ListenableFuture future, Download call)
    {
        this.future = future;
        this.call = call;
    }
    @Override
    public void onFailure(Throwable r)
    {
        if (this.future.isCancelled()) {
            this.call.cancel();
        }

    }
}
