/*
 * Adapts PhotoMakeupInternal.renderFaceBitmap to an RxJava Function: each Bitmap it receives is
 * passed, with the owner captured at creation, to that static method, and its return value becomes
 * the mapped item.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

public final class BitmapApplyFunction implements io.reactivex.functions.Function {
    public final PhotoMakeupInternal owner;

    public BitmapApplyFunction(PhotoMakeupInternal owner) {
        this.owner = owner;
    }

    public static io.reactivex.functions.Function create(PhotoMakeupInternal owner) {
        return new BitmapApplyFunction(owner);
    }

    @Override
    public final java.lang.Object apply(java.lang.Object p0) {
        return PhotoMakeupInternal.renderFaceBitmap(owner, (Bitmap) p0);
    }
}
