/*
 * RxJava error consumer that hands each Throwable, with the nail applier, key and callback
 * captured at construction, to AbstractNailVtoApplier.onDownloadAndApplyLookError, so a failed
 * download-and-apply reaches the caller.
 */
package com.renvivel.perfectlib;

public final class NailDownloadAndApplyLookErrorConsumer implements io.reactivex.functions.Consumer {
    public final AbstractNailVtoApplier handler;
    /**
     * String key passed unchanged to the error handler; it is not checked here.
     */
    public final String key;
    public final NailVtoApplier.DownloadAndApplyCallback callback;

    public NailDownloadAndApplyLookErrorConsumer(final AbstractNailVtoApplier handler, final String key, final NailVtoApplier.DownloadAndApplyCallback callback) {
        this.handler = handler;
        this.key = key;
        this.callback = callback;
    }

    public static io.reactivex.functions.Consumer create(final AbstractNailVtoApplier handler, final String key, final NailVtoApplier.DownloadAndApplyCallback callback) {
        return new NailDownloadAndApplyLookErrorConsumer(handler, key, callback);
    }

    @Override
    public final void accept(final Object object) {
        AbstractNailVtoApplier.onDownloadAndApplyLookError(this.handler, this.key, this.callback, (Throwable)object);
    }
}
