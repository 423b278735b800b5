/*
 * Mapping step that runs PhotoMakeupInternal.renderEffectIdBitmap on the captured instance for
 * each Bitmap the stream emits and returns that method's result.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

public final class NrBitmapFunction implements io.reactivex.functions.Function {

    public final PhotoMakeupInternal photoMakeup;

    public NrBitmapFunction(PhotoMakeupInternal photoMakeupInternal) {
        this.photoMakeup = photoMakeupInternal;
    }

    public static io.reactivex.functions.Function create(PhotoMakeupInternal photoMakeupInternal) {
        return new NrBitmapFunction(photoMakeupInternal);
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        // An input that is not a Bitmap fails the cast with ClassCastException.
        return PhotoMakeupInternal.renderEffectIdBitmap(this.photoMakeup, (Bitmap) obj);
    }
}
