/*
 * RxJava error consumer for downloading and applying nail SKUs. It forwards the failure, the
 * captured applier and the apply callback to AbstractNailVtoApplier.onDownloadAndApplySkusError.
 */
package com.renvivel.perfectlib;

public final class NailDownloadAndApplySkusErrorConsumer implements io.reactivex.functions.Consumer {

    public final AbstractNailVtoApplier handler;
    public final NailVtoApplier.ApplyCallback callback;

    public NailDownloadAndApplySkusErrorConsumer(
            AbstractNailVtoApplier handler, NailVtoApplier.ApplyCallback callback) {
        this.handler = handler;
        this.callback = callback;
    }

    public static io.reactivex.functions.Consumer create(
            AbstractNailVtoApplier handler, NailVtoApplier.ApplyCallback callback) {
        return new NailDownloadAndApplySkusErrorConsumer(handler, callback);
    }

    @Override
    public final void accept(Object throwable) {
        // The arguments go in the order applier, callback, then the cast Throwable, and input that
        // is not a Throwable throws ClassCastException.
        AbstractNailVtoApplier.onDownloadAndApplySkusError(handler, callback, (Throwable) throwable);
    }
}
