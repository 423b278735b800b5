/*
 * RxJava Function that hands each emitted sku.Sku to ApplyEffectUtility.downloadIfSkuUpdated along
 * with the cache, image source and progress listener captured at construction, and returns
 * whatever that call yields.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.InternalCache;

public final class ImageSourceFunction4 implements io.reactivex.functions.Function {
    public final app.download2.ProgressListener processor;
    public final Configuration.ImageSource source;
    public final InternalCache cache;

    public ImageSourceFunction4(final app.download2.ProgressListener processor, final Configuration.ImageSource source, final InternalCache cache) {
        this.processor = processor;
        this.source = source;
        this.cache = cache;
    }

    public static io.reactivex.functions.Function create(final app.download2.ProgressListener processor, final Configuration.ImageSource source, final InternalCache cache) {
        return new ImageSourceFunction4(processor, source, cache);
    }

    @Override
    public final Object apply(Object t) {
        // The argument order differs from the constructor: cache and source come first, the
        // listener stored as processor is third, and the Sku is last.
        return ApplyEffectUtility.downloadIfSkuUpdated(cache, source, processor, (sku.Sku) t);
    }
}
