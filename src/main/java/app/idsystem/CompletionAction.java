/*
 * RxJava Consumer that ignores the value it receives and advances the SKU progress of the bound
 * DownloadMakeupHandle through its static incrementSkuProgress helper.
 */
package app.idsystem;

import app.idsystem.MakeupDownloadFactory.DownloadMakeupHandle;
import io.reactivex.functions.Consumer;

public final class CompletionAction implements Consumer {
    public final DownloadMakeupHandle handle;

    public CompletionAction(DownloadMakeupHandle handle) {
        this.handle = handle;
    }

    public static Consumer create(DownloadMakeupHandle handle) {
        return new CompletionAction(handle);
    }

    @Override
    public final void accept(Object o) {
        DownloadMakeupHandle.incrementSkuProgress(this.handle);
    }
}
