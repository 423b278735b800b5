package app.idsystem;

import com.google.common.util.concurrent.SettableFuture;
import app.idsystem.MakeupDownloadFactory.DownloadMakeupHandle;
import io.reactivex.functions.Consumer;

/**
 * Passes the error, cast to Throwable, to DownloadMakeupHandle.onIdSystemFailed together with the
 * held callback.
 */
public final class ErrorHandler2 implements Consumer {
    public final SettableFuture callback;

    public ErrorHandler2(SettableFuture callback) {
        this.callback = callback;
    }

    public static Consumer create(SettableFuture callback) {
        return new ErrorHandler2(callback);
    }

    @Override
    public final void accept(Object o) {
        DownloadMakeupHandle.onComponentFailed(this.callback, (Throwable) o);
    }
}
