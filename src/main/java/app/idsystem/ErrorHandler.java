/*
 * RxJava error consumer that forwards every error to MultiSkuDownloadHandle.onSkuError, together
 * with the handle it was built for. The create factory returns it typed as a plain Consumer.
 */
package app.idsystem;

import androidx.annotation.NonNull;

import io.reactivex.functions.Consumer;

public final class ErrorHandler implements Consumer<Throwable>
{

    /** A consumer to handle download error events. */

    @Override
    public void accept(Throwable t)
    {
        MakeupDownloadFactory.MultiSkuDownloadHandle.onSkuError(owner, t);
    }

    public final MakeupDownloadFactory.MultiSkuDownloadHandle owner;
    public ErrorHandler(@NonNull final MakeupDownloadFactory.MultiSkuDownloadHandle owner)
    {
        this.owner = owner;
    }

    public static Consumer<Throwable> create(@NonNull final MakeupDownloadFactory.MultiSkuDownloadHandle owner)
    {
        return new ErrorHandler(owner);
    }
}
