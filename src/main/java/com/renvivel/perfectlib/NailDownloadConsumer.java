/*
 * Handles the success value of a nail look download. Each received item is cast to a Guava
 * Optional and passed, with the captured applier, guid and download callback, to
 * AbstractNailVtoApplier.onApplyLookGuidSuccess.
 */
package com.renvivel.perfectlib;


public final class NailDownloadConsumer implements io.reactivex.functions.Consumer {
    public final AbstractNailVtoApplier applier;
    public final String guid;
    public final NailVtoApplier.DownloadAndApplyCallback callback;

    public NailDownloadConsumer(AbstractNailVtoApplier applier, String guid, NailVtoApplier.DownloadAndApplyCallback callback) {
        this.applier = applier;
        this.guid = guid;
        this.callback = callback;
    }

    public static io.reactivex.functions.Consumer create(AbstractNailVtoApplier applier, String guid, NailVtoApplier.DownloadAndApplyCallback callback) {
        return new NailDownloadConsumer(applier, guid, callback);
    }

    @Override
    public final void accept(Object obj) {
        // The Optional may be absent; this consumer does not inspect it and leaves both cases to
        // onApplyLookGuidSuccess. A non-Optional item throws ClassCastException.
        AbstractNailVtoApplier.onApplyLookGuidSuccess(applier, guid, callback, (com.google.common.base.Optional) obj);
    }
}
