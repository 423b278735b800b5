/*
 * RxJava Function that turns each SKU into the result of ApplyEffectUtility.downloadSkuByProtocol,
 * using the image source, cache and priority fixed when the mapper is built. The same three values
 * are used for every item.
 */
package com.renvivel.perfectlib;

public final class ImageSourceSkuDownloadMapper implements io.reactivex.functions.Function {
    public final Configuration.ImageSource source;
    public final com.renvivel.perfectlib.internal.InternalCache cache;
    /**
     * Download priority, forwarded unchanged to every downloadSkuByProtocol call this mapper
     * makes.
     */
    public final app.download2.NetworkTaskManager.Priority params;

    public ImageSourceSkuDownloadMapper(
            Configuration.ImageSource source,
            com.renvivel.perfectlib.internal.InternalCache cache,
            app.download2.NetworkTaskManager.Priority params) {
        this.source = source;
        this.cache = cache;
        this.params = params;
    }

    public static io.reactivex.functions.Function create(
            Configuration.ImageSource source,
            com.renvivel.perfectlib.internal.InternalCache cache,
            app.download2.NetworkTaskManager.Priority params) {
        // Each call builds a new mapper; instances share only the references passed in, so two
        // mappers given the same cache use the same cache object.
        return new ImageSourceSkuDownloadMapper(source, cache, params);
    }

    @Override
    public Object apply(Object item) {
        // Items must be sku.Sku; the download result replaces the SKU as the mapped value.
        return ApplyEffectUtility.downloadSkuByProtocol(((sku.Sku) item).skuGUID, cache, params, source, null);
    }
}
