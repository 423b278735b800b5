package com.renvivel.perfectlib;

import android.graphics.Bitmap;
import io.reactivex.functions.Function;

/**
 * Maps a Bitmap to the result of PhotoMakeupInternal.bitmapEffectsForClear on the bound renderer. The
 * input must be a Bitmap.
 */
public final class BitmapDecodeFunction implements Function {
    public final PhotoMakeupInternal renderer;

    public BitmapDecodeFunction(PhotoMakeupInternal coreRenderer) {
        this.renderer = coreRenderer;
    }

    public static Function create(PhotoMakeupInternal coreRenderer) {
        return new BitmapDecodeFunction(coreRenderer);
    }

    @Override
    public final Object apply(Object obj) {
        return PhotoMakeupInternal.renderClearedBitmap(this.renderer, (Bitmap) obj);
    }
}
