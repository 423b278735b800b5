package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

/**
 * Carries the key alongside the callback, so each failure reaches
 * MakeupCamInternal.handleLookApplyError with the key it was created for.
 */
public final class VtoDownloadErrorConsumer implements Consumer {
    public final VtoApplier.DownloadAndApplyCallback callback;
    public final String key;

    public VtoDownloadErrorConsumer(String key, VtoApplier.DownloadAndApplyCallback downloadAndApplyCallback) {
        this.key = key;
        this.callback = downloadAndApplyCallback;
    }

    public static Consumer create(String key, VtoApplier.DownloadAndApplyCallback downloadAndApplyCallback) {
        return new VtoDownloadErrorConsumer(key, downloadAndApplyCallback);
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) {
        MakeupCamInternal.handleLookApplyError(this.key, this.callback, (Throwable) obj);
    }
}
