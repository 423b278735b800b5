/*
 * Maps an input Bitmap to the result of renderAppliedSkuBitmap. The PhotoMakeupInternal stored at
 * construction is passed explicitly because that method is static.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

public final class RenderBitmapFunction implements io.reactivex.functions.Function {
    public final PhotoMakeupInternal renderer;

    public RenderBitmapFunction(PhotoMakeupInternal renderer) {
        this.renderer = renderer;
    }

    public static io.reactivex.functions.Function create(PhotoMakeupInternal renderer) {
        return new RenderBitmapFunction(renderer);
    }

    @Override
    public Object apply(Object bmp) {
        return PhotoMakeupInternal.renderAppliedSkuBitmap(renderer, (Bitmap) bmp);
    }
}
