package app.idsystem;

import app.async.Callback;
import app.idsystem.MakeupDownloadFactory.DownloadMakeupHandle;
import io.reactivex.functions.Consumer;

/**
 * Ignores the emitted value and completes the held callback through
 * DownloadMakeupHandle.completeEmpty.
 */
public final class FinishCallback implements Consumer {
    public final Callback callback;

    public FinishCallback(Callback callback) {
        this.callback = callback;
    }

    public static Consumer create(Callback callback) {
        return new FinishCallback(callback);
    }

    @Override
    public final void accept(Object o) {
        DownloadMakeupHandle.completeEmpty(this.callback);
    }
}
