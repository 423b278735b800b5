package com.renvivel.perfectlib;

import android.graphics.Bitmap;

import io.reactivex.functions.Function;

public final class BitmapMapper2 implements Function {
    public final CoreRenderer owner;

    public BitmapMapper2(CoreRenderer owner) {
        this.owner = owner;
    }

    public static Function create(CoreRenderer owner) {
        return new BitmapMapper2(owner);
    }

    @Override
    public final Object apply(Object arg) {
        // Each emitted Bitmap goes through the captured renderer. The returned object replaces the
        // bitmap downstream.
        return CoreRenderer.bitmapEffectsForIntensities(this.owner, (Bitmap) arg);
    }
}
