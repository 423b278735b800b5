package com.renvivel.perfectlib;

import android.graphics.Bitmap;

public final class BitmapApplyFunction implements RxFunctions.Function {
    public final PhotoMakeupInternal owner;

    public BitmapApplyFunction(PhotoMakeupInternal owner) {
        this.owner = owner;
    }

    public static RxFunctions.Function create(PhotoMakeupInternal owner) {
        return new BitmapApplyFunction(owner);
    }

    /**
     * Passes the owner captured at creation, because processBitmap is static and needs it given
     * explicitly.
     */
    @Override
    public final java.lang.Object apply(java.lang.Object p0) {
        return PhotoMakeupInternal.processBitmap(owner, (Bitmap) p0);
    }
}
