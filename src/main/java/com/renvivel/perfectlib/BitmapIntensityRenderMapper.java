/*
 * RxJava Function that turns each incoming Bitmap into the result of
 * PhotoMakeupInternal.renderIntensityBitmap for the captured owner.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

import io.reactivex.functions.Function;

public final class BitmapIntensityRenderMapper implements Function {
    public final PhotoMakeupInternal owner;

    public BitmapIntensityRenderMapper(PhotoMakeupInternal owner) {
        this.owner = owner;
    }

    public static Function create(PhotoMakeupInternal owner) {
        return new BitmapIntensityRenderMapper(owner);
    }

    @Override
    public final Object apply(Object arg) {
        // The cast throws ClassCastException if upstream emits anything other than a Bitmap, while
        // a null passes the cast.
        return PhotoMakeupInternal.renderIntensityBitmap(this.owner, (Bitmap) arg);
    }
}
