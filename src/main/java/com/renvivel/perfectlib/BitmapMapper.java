/*
 * Rx mapping function that turns each emitted Bitmap into the result of
 * PhotoMakeupInternal.renderLookBitmap, run against the owner captured at construction.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

public final class BitmapMapper implements io.reactivex.functions.Function {
    public final PhotoMakeupInternal mOwner;

    public BitmapMapper(PhotoMakeupInternal photoMakeupInternal) {
        this.mOwner = photoMakeupInternal;
    }

    public static io.reactivex.functions.Function create(PhotoMakeupInternal photoMakeupInternal) {
        return new BitmapMapper(photoMakeupInternal);
    }

    @Override
    public Object apply(Object obj) {
        // A non-Bitmap item throws ClassCastException here, and Rx reports it as an error signal.
        return PhotoMakeupInternal.renderLookBitmap(this.mOwner, (Bitmap) obj);
    }
}
