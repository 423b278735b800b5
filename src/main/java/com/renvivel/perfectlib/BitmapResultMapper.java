/*
 * RxJava mapping function that turns each emitted Bitmap into the result of
 * PhotoMakeupInternal.applyEffectSelectionBitmap, using the dispatcher and effect plan fixed at
 * construction.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

public final class BitmapResultMapper implements io.reactivex.functions.Function {
    public final PhotoMakeupInternal dispatcher;
    public final MakeupCamInternal.EffectPlan callback;

    public BitmapResultMapper(final PhotoMakeupInternal dispatcher, final MakeupCamInternal.EffectPlan callback) {
        this.dispatcher = dispatcher;
        this.callback = callback;
    }

    public static io.reactivex.functions.Function create(final PhotoMakeupInternal dispatcher, final MakeupCamInternal.EffectPlan callback) {
        return new BitmapResultMapper(dispatcher, callback);
    }

    @Override
    public final Object apply(final Object object) {
        // The item is cast to Bitmap, so an emission of any other type fails with
        // ClassCastException inside the stream.
        return PhotoMakeupInternal.applyEffectSelectionBitmap(this.dispatcher, this.callback, (Bitmap)object);
    }
}
