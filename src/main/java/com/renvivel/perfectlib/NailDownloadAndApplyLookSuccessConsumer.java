/*
 * Success consumer for a stream that downloads and applies a nail look. It passes each emitted
 * Guava Optional, together with the applier, look GUID and callback captured at construction, to
 * AbstractNailVtoApplier.onDownloadAndApplyLookSuccess.
 */
package com.renvivel.perfectlib;

public final class NailDownloadAndApplyLookSuccessConsumer implements io.reactivex.functions.Consumer {

    public final AbstractNailVtoApplier applier;

    /**
     * Fixed for each instance, so each requested look needs its own consumer.
     */
    public final String lookGuid;

    public final NailVtoApplier.DownloadAndApplyCallback downloadAndApplyCallback;

    public NailDownloadAndApplyLookSuccessConsumer(AbstractNailVtoApplier abstractNailVtoApplier, String lookGuid, NailVtoApplier.DownloadAndApplyCallback downloadAndApplyCallback) {
        this.applier = abstractNailVtoApplier;
        this.lookGuid = lookGuid;
        this.downloadAndApplyCallback = downloadAndApplyCallback;
    }

    public static io.reactivex.functions.Consumer create(AbstractNailVtoApplier abstractNailVtoApplier, String lookGuid, NailVtoApplier.DownloadAndApplyCallback downloadAndApplyCallback) {
        return new NailDownloadAndApplyLookSuccessConsumer(abstractNailVtoApplier, lookGuid, downloadAndApplyCallback);
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        // The emitted value must be a com.google.common.base.Optional, not a java.util.Optional;
        // anything else fails the cast.
        AbstractNailVtoApplier.onDownloadAndApplyLookSuccess(this.applier, this.lookGuid, this.downloadAndApplyCallback, (com.google.common.base.Optional) obj);
    }
}
