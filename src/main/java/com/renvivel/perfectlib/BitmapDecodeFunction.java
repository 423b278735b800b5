package com.renvivel.perfectlib;

import android.graphics.Bitmap;
import io.reactivex.functions.Function;

/**
 * Maps a Bitmap to the result of CoreRenderer.bitmapEffectsForClear on the bound renderer. The
 * input must be a Bitmap.
 */
public final class BitmapDecodeFunction implements Function {
    public final CoreRenderer renderer;

    public BitmapDecodeFunction(CoreRenderer coreRenderer) {
        this.renderer = coreRenderer;
    }

    public static Function create(CoreRenderer coreRenderer) {
        return new BitmapDecodeFunction(coreRenderer);
    }

    @Override
    public final Object apply(Object obj) {
        return CoreRenderer.bitmapEffectsForClear(this.renderer, (Bitmap) obj);
    }
}
