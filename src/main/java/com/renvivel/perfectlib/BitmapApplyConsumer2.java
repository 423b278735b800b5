package com.renvivel.perfectlib;

import android.graphics.Bitmap;

import io.reactivex.functions.Consumer;

public final class BitmapApplyConsumer2 implements Consumer {
    public final VtoApplier.ApplyCallback callback;

    public BitmapApplyConsumer2(final VtoApplier.ApplyCallback callback) {
        this.callback = callback;
    }

    public static Consumer create(final VtoApplier.ApplyCallback callback) {
        return new BitmapApplyConsumer2(callback);
    }

    @Override
    public final void accept(Object object) {
        PhotoMakeupInternal.onSetReshapeIntensitiesSuccess(callback, (Bitmap) object);
    }
}
