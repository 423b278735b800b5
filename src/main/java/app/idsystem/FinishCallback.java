/*
 * RxJava Consumer that ignores its value and hands the captured SettableFuture to
 * DownloadMakeupHandle.completeEmpty, letting an Rx signal drive that Guava future.
 */
package app.idsystem;

import com.google.common.util.concurrent.SettableFuture;
import app.idsystem.MakeupDownloadFactory.DownloadMakeupHandle;
import io.reactivex.functions.Consumer;

public final class FinishCallback implements Consumer {
    public final SettableFuture callback;

    public FinishCallback(SettableFuture callback) {
        this.callback = callback;
    }

    public static Consumer create(SettableFuture callback) {
        return new FinishCallback(callback);
    }

    @Override
    public final void accept(Object o) {
        DownloadMakeupHandle.completeEmpty(this.callback);
    }
}
