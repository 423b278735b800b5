/*
 * RxJava success consumer that casts each emitted item to an Android Bitmap and passes it, with
 * the captured apply callback, to PhotoMakeupInternal.onApplyEffectIdsSuccess.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

public final class BitmapApplyConsumer implements io.reactivex.functions.Consumer {
    public final com.renvivel.perfectlib.VtoApplier.ApplyCallback callback;

    public BitmapApplyConsumer(com.renvivel.perfectlib.VtoApplier.ApplyCallback callback) {
        this.callback = callback;
    }

    public static io.reactivex.functions.Consumer create(com.renvivel.perfectlib.VtoApplier.ApplyCallback callback) {
        return new BitmapApplyConsumer(callback);
    }

    @Override
    public final void accept(Object bitmap) {
        // A non-Bitmap emission throws ClassCastException before the callback is reached.
        com.renvivel.perfectlib.PhotoMakeupInternal.onApplyEffectIdsSuccess(this.callback, (Bitmap) bitmap);
    }
}
