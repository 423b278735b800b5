package com.renvivel.perfectlib;

import sku.AppContext;
import com.renvivel.perfectlib.internal.InternalCache;

import java.util.concurrent.Callable;

/**
 * Defers ApplyEffectUtility.downloadThenUpdateOnNextSdkInit until call() runs. The AppContext, image source and
 * cache references are captured at creation and passed on in that order.
 */
public final class ImageSourceCallable implements Callable {
    public final AppContext bitmapSource;
    public final Configuration.ImageSource source;
    public final InternalCache context;

    public ImageSourceCallable(AppContext bitmapSource, Configuration.ImageSource source, InternalCache context) {
        this.bitmapSource = bitmapSource;
        this.source = source;
        this.context = context;
    }

    public static Callable create(AppContext bitmapSource, Configuration.ImageSource source, InternalCache context) {
        return new ImageSourceCallable(bitmapSource, source, context);
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        return ApplyEffectUtility.downloadThenUpdateOnNextSdkInit(bitmapSource, source, context);
    }
}
