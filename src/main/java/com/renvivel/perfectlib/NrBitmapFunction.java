package com.renvivel.perfectlib;

import android.graphics.Bitmap;

/**
 * Maps each Bitmap through PhotoMakeupInternal.bitmapEffectsForEffects on the captured instance;
 * non-Bitmap input fails the cast.
 */
public final class NrBitmapFunction implements Functions.Function {

    public final PhotoMakeupInternal photoMakeup;

    public NrBitmapFunction(PhotoMakeupInternal photoMakeupInternal) {
        this.photoMakeup = photoMakeupInternal;
    }

    public static Functions.Function create(PhotoMakeupInternal photoMakeupInternal) {
        return new NrBitmapFunction(photoMakeupInternal);
    }

    @Override // Functions.Function
    public final Object apply(Object obj) {
        return PhotoMakeupInternal.bitmapEffectsForEffects(this.photoMakeup, (Bitmap) obj);
    }
}
