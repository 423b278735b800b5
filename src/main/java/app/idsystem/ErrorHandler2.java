package app.idsystem;

import app.async.Callback;
import app.idsystem.MakeupDownloadFactory.DownloadMakeupHandle;
import io.reactivex.functions.Consumer;

/**
 * Passes the error, cast to Throwable, to DownloadMakeupHandle.onIdSystemFailed together with the
 * held callback.
 */
public final class ErrorHandler2 implements Consumer {
    public final Callback callback;

    public ErrorHandler2(Callback callback) {
        this.callback = callback;
    }

    public static Consumer create(Callback callback) {
        return new ErrorHandler2(callback);
    }

    @Override
    public final void accept(Object o) {
        DownloadMakeupHandle.onIdSystemFailed(this.callback, (Throwable) o);
    }
}
