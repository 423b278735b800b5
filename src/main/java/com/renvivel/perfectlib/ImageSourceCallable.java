package com.renvivel.perfectlib;

import sku.SkuRecord;
import com.renvivel.perfectlib.internal.InternalCache;

import java.util.concurrent.Callable;

/**
 * Defers ApplyEffectUtility.downloadThenUpdateOnNextSdkInit until call() runs. The SkuRecord, image source and
 * cache references are captured at creation and passed on in that order.
 */
public final class ImageSourceCallable implements Callable {
    public final SkuRecord bitmapSource;
    public final Configuration.ImageSource source;
    public final InternalCache context;

    public ImageSourceCallable(SkuRecord bitmapSource, Configuration.ImageSource source, InternalCache context) {
        this.bitmapSource = bitmapSource;
        this.source = source;
        this.context = context;
    }

    public static Callable create(SkuRecord bitmapSource, Configuration.ImageSource source, InternalCache context) {
        return new ImageSourceCallable(bitmapSource, source, context);
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        return ApplyEffectUtility.downloadThenUpdateOnNextSdkInit(bitmapSource, source, context);
    }
}
