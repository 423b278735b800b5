/*
 * RxJava consumer that pairs an id and a DownloadAndApplyCallback, both fixed at creation, with
 * each emitted value. It casts the value to Bitmap and passes all three to
 * PhotoMakeupInternal.onDownloadAndApplyLookSuccess.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

public final class DownloadedBitmapConsumer implements io.reactivex.functions.Consumer {

    public final String id;
    public final VtoApplier.DownloadAndApplyCallback callback;

    public DownloadedBitmapConsumer(final String id, final VtoApplier.DownloadAndApplyCallback callback) {
        this.id = id;
        this.callback = callback;
    }

    public static io.reactivex.functions.Consumer create(final String id, final VtoApplier.DownloadAndApplyCallback callback) {
        return new DownloadedBitmapConsumer(id, callback);
    }

    @Override
    public final void accept(final Object bitmap) {
        // A value that is not a Bitmap throws ClassCastException.
        PhotoMakeupInternal.onDownloadAndApplyLookSuccess(this.id, this.callback, (Bitmap) bitmap);
    }
}
