/*
 * Success consumer for setting reshape intensities on a photo that passes each emitted Bitmap with
 * the captured apply callback to PhotoMakeupInternal.onSetReshapeIntensitiesSuccess.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

import io.reactivex.functions.Consumer;

public final class BitmapReshapeSuccessConsumer implements Consumer {
    public final VtoApplier.ApplyCallback callback;

    public BitmapReshapeSuccessConsumer(final VtoApplier.ApplyCallback callback) {
        this.callback = callback;
    }

    public static Consumer create(final VtoApplier.ApplyCallback callback) {
        return new BitmapReshapeSuccessConsumer(callback);
    }

    /**
     * A value that is not a Bitmap throws ClassCastException before the callback is reached.
     */
    @Override
    public final void accept(Object object) {
        PhotoMakeupInternal.onSetReshapeIntensitiesSuccess(callback, (Bitmap) object);
    }
}
