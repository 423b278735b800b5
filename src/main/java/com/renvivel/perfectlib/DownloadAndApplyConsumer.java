/*
 * Routes a Throwable from a look download stream to MakeupCamInternal.handleLookDownloadError,
 * together with the look GUID and callback captured at construction.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

public final class DownloadAndApplyConsumer implements Consumer {
    public final String lookGuid;
    public final VtoApplier.DownloadAndApplyCallback callback;

    public DownloadAndApplyConsumer(String lookGuid, VtoApplier.DownloadAndApplyCallback downloadAndApplyCallback) {
        this.lookGuid = lookGuid;
        this.callback = downloadAndApplyCallback;
    }

    public static Consumer create(String lookGuid, VtoApplier.DownloadAndApplyCallback downloadAndApplyCallback) {
        return new DownloadAndApplyConsumer(lookGuid, downloadAndApplyCallback);
    }

    @Override
    public final void accept(Object obj) {
        // Both bound values are final, so every error one instance receives is reported for the
        // same look and callback; values other than Throwable fail the cast.
        MakeupCamInternal.handleLookDownloadError(this.lookGuid, this.callback, (Throwable) obj);
    }
}
