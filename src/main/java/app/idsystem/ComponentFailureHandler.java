/*
 * Serves as an RxJava error consumer: each error it gets is passed, together with the future it
 * was created with, to DownloadMakeupHandle.onComponentFailed.
 */
package app.idsystem;

import com.google.common.util.concurrent.SettableFuture;
import app.idsystem.MakeupDownloadFactory.DownloadMakeupHandle;
import io.reactivex.functions.Consumer;

/**
 * Passes the error, cast to Throwable, to DownloadMakeupHandle.onComponentFailed together with the
 * held callback.
 */
public final class ComponentFailureHandler implements Consumer {
    public final SettableFuture callback;

    public ComponentFailureHandler(SettableFuture callback) {
        this.callback = callback;
    }

    public static Consumer create(SettableFuture callback) {
        return new ComponentFailureHandler(callback);
    }

    @Override
    public final void accept(Object o) {
        // A value that is not a Throwable fails the cast with a ClassCastException.
        DownloadMakeupHandle.onComponentFailed(this.callback, (Throwable) o);
    }
}
