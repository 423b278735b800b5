/*
 * RxJava Function that passes each incoming Bitmap to PhotoMakeupInternal.renderFaceBitmap, using
 * the PhotoMakeupInternal instance given at construction.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

public final class BitmapFunction implements io.reactivex.functions.Function {
    public final PhotoMakeupInternal owner;

    public BitmapFunction(PhotoMakeupInternal photoMakeupInternal) {
        this.owner = photoMakeupInternal;
    }

    public static io.reactivex.functions.Function create(PhotoMakeupInternal photoMakeupInternal) {
        return new BitmapFunction(photoMakeupInternal);
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        // Non-Bitmap input fails at the cast; the result is whatever renderFaceBitmap returns.
        return PhotoMakeupInternal.renderFaceBitmap(this.owner, (Bitmap) obj);
    }
}
