/*
 * RxJava mapping step that passes each emitted Sku, with the captured cache, image source and
 * progress listener, to ApplyEffectUtility.downloadIfSkuUpdated and returns whatever that call
 * yields.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.InternalCache;

public final class ImageSourceSkuUpdateFunction implements io.reactivex.functions.Function {
    public final Configuration.ImageSource imageSource;
    public final InternalCache source;
    public final app.download2.ProgressListener request;

    /**
     * The argument order differs from the field order: the cache comes first, then the image
     * source, then the listener. The static create uses the same order.
     */
    public ImageSourceSkuUpdateFunction(InternalCache internalCache, Configuration.ImageSource imageSource, app.download2.ProgressListener listener) {
        this.source = internalCache;
        this.imageSource = imageSource;
        this.request = listener;
    }

    public static io.reactivex.functions.Function create(InternalCache internalCache, Configuration.ImageSource imageSource, app.download2.ProgressListener listener) {
        return new ImageSourceSkuUpdateFunction(internalCache, imageSource, listener);
    }

    @Override
    public final Object apply(Object sku) {
        return ApplyEffectUtility.downloadIfSkuUpdated(this.source, this.imageSource, this.request, (sku.Sku) sku);
    }
}
