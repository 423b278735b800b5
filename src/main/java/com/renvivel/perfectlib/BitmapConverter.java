/*
 * Function step that hands each emitted Bitmap, together with the processor captured at creation,
 * to PhotoMakeupInternal.renderReshapedBitmap, and emits whatever that call returns.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;
import io.reactivex.functions.Function;

public final class BitmapConverter implements Function
{
    public final PhotoMakeupInternal processor;

    public BitmapConverter(final PhotoMakeupInternal processor)
    {
        this.processor = processor;
    }

    public static Function create(final PhotoMakeupInternal processor)
    {
        return new BitmapConverter(processor);
    }

    @Override
    public final Object apply(final Object value)
    {
        // A value that is not a Bitmap throws ClassCastException before the renderer is reached.
        return PhotoMakeupInternal.renderReshapedBitmap(processor, (Bitmap)value);
    }
}
