/*
 * Callable that waits until call() to build a PhotoMakeup from the captured Bitmap, so the work
 * runs on whichever thread invokes it.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

import java.util.concurrent.Callable;

public final class BitmapCallable implements Callable {

    public final Bitmap bitmap;

    public BitmapCallable(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static Callable create(Bitmap bitmap) {
        return new BitmapCallable(bitmap);
    }

    @Override
    public final Object call() {
        return PhotoMakeup.newInstance(bitmap);
    }
}
