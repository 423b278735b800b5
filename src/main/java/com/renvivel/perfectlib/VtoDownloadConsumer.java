/*
 * Acts as an arrival signal: only the captured guid and DownloadAndApplyCallback are reported. Any
 * value type is accepted without a cast, and the same pair is reported again each time an item
 * arrives.
 */
package com.renvivel.perfectlib;

/**
 * Ignores the received value and only reports the captured guid and callback to
 * MakeupCamInternal.notifyLookApplied.
 */
public final class VtoDownloadConsumer implements io.reactivex.functions.Consumer {
    public final String guid;
    public final VtoApplier.DownloadAndApplyCallback callback;

    public VtoDownloadConsumer(String guid, VtoApplier.DownloadAndApplyCallback callback) {
        this.guid = guid;
        this.callback = callback;
    }

    public static io.reactivex.functions.Consumer create(String guid, VtoApplier.DownloadAndApplyCallback callback) {
        return new VtoDownloadConsumer(guid, callback);
    }

    @Override
    public final void accept(Object obj) {
        // The received obj is deliberately not passed on.
        MakeupCamInternal.notifyLookApplied(guid, callback);
    }
}
