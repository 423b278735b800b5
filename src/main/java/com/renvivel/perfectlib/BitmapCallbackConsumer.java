/*
 * RxJava Consumer that hands each emitted Bitmap to PhotoMakeupInternal.onApplyLookByGuidSuccess
 * along with the path and DownloadAndApplyCallback captured at construction.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

public final class BitmapCallbackConsumer implements io.reactivex.functions.Consumer {
    public final String path;
    public final VtoApplier.DownloadAndApplyCallback callback;

    public BitmapCallbackConsumer(final String path, final VtoApplier.DownloadAndApplyCallback callback) {
        this.path = path;
        this.callback = callback;
    }

    public static io.reactivex.functions.Consumer create(final String path, final VtoApplier.DownloadAndApplyCallback callback) {
        return new BitmapCallbackConsumer(path, callback);
    }

    @Override
    public final void accept(Object t) {
        // The fields are final, so the same path and callback are reused for every emission this
        // instance receives.
        PhotoMakeupInternal.onApplyLookByGuidSuccess(path, callback, (Bitmap) t);
    }
}
