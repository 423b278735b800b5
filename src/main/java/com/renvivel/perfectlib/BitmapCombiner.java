/*
 * Joins two list results with a fixed bitmap. As a BiFunction it receives two values, casts both
 * to List in argument order, and returns what PhotoMakeupInternal.composeFaceBitmap produces from
 * the renderer, the captured bitmap and both lists.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

import io.reactivex.functions.BiFunction;

import java.util.List;

public final class BitmapCombiner
    implements BiFunction
{
    public final PhotoMakeupInternal renderer;
    public final Bitmap bitmap;

    public BitmapCombiner(PhotoMakeupInternal renderer, Bitmap bitmap)
    {
        this.renderer = renderer;
        this.bitmap = bitmap;
    }

    public static BiFunction create(PhotoMakeupInternal renderer, Bitmap bitmap)
    {
        return new BitmapCombiner(renderer, bitmap);
    }

    @Override
    public final Object apply(Object first, Object second)
    {
        // Order matters: first becomes the third parameter and second the fourth. Non-List inputs
        // throw ClassCastException.
        return PhotoMakeupInternal.composeFaceBitmap(this.renderer, this.bitmap, (List)first, (List)second);
    }
}
