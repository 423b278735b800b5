/*
 * RxJava success consumer that hands the bitmap produced by clearing effects, with the stored
 * apply callback, to PhotoMakeupInternal.onClearEffectsSuccess.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

public final class BitmapClearEffectsSuccessConsumer implements io.reactivex.functions.Consumer {

    public final VtoApplier.ApplyCallback callback;

    public BitmapClearEffectsSuccessConsumer(VtoApplier.ApplyCallback callback) {
        this.callback = callback;
    }

    public static io.reactivex.functions.Consumer create(VtoApplier.ApplyCallback callback) {
        return new BitmapClearEffectsSuccessConsumer(callback);
    }

    @Override
    public final void accept(Object bitmap) {
        // Input that is not a Bitmap throws ClassCastException at the cast.
        PhotoMakeupInternal.onClearEffectsSuccess(callback, (Bitmap) bitmap);
    }
}
