package com.renvivel.perfectlib;

/**
 * Ignores the received value and only reports the captured guid and callback to
 * EffectHelper.notifyLookApplied.
 */
public final class VtoDownloadConsumer implements iu.d_2 {
    public final String guid;
    public final VtoApplier.DownloadAndApplyCallback callback;

    public VtoDownloadConsumer(String guid, VtoApplier.DownloadAndApplyCallback callback) {
        this.guid = guid;
        this.callback = callback;
    }

    public static iu.d_2 create(String guid, VtoApplier.DownloadAndApplyCallback callback) {
        return new VtoDownloadConsumer(guid, callback);
    }

    @Override
    public final void accept(Object obj) {
        EffectHelper.notifyLookApplied(guid, callback);
    }
}
