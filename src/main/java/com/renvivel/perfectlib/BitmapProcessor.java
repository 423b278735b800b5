/*
 * Function that ignores its input item and maps it to PhotoMakeupInternal.keepBitmap called on the
 * Bitmap captured at creation; p0 is never read, so the upstream value only triggers the call.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

public final class BitmapProcessor implements io.reactivex.functions.Function {
    public final Bitmap bitmap;

    public BitmapProcessor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static io.reactivex.functions.Function create(Bitmap bitmap) {
        return new BitmapProcessor(bitmap);
    }

    @Override
    public final java.lang.Object apply(java.lang.Object p0) {
        return PhotoMakeupInternal.keepBitmap(bitmap);
    }
}
