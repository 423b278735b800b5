/*
 * Runnable that captures a SkuHandler, a Map, a product GUID string, a beauty.MakeupType, a
 * sku.Sku and a forceRefresh flag, and when run passes them in that order to
 * SkuHandler.processSku.
 */
package com.renvivel.perfectlib;

import java.util.Map;

public final class SkuProcessRunnable implements Runnable {
    public final SkuHandler handler;
    public final Map map;
    public final String name;
    public final beauty.MakeupType listener;
    public final sku.Sku product;
    public final boolean forceRefresh;

    /**
     * Parameter names differ from the field names: urls is stored as map, productGuid as name and
     * sku as product.
     */
    public SkuProcessRunnable(
            SkuHandler handler,
            Map urls,
            String productGuid,
            beauty.MakeupType listener,
            sku.Sku sku,
            boolean forceRefresh) {
        this.handler = handler;
        this.map = urls;
        this.name = productGuid;
        this.listener = listener;
        this.product = sku;
        this.forceRefresh = forceRefresh;
    }

    public static Runnable create(
            SkuHandler handler,
            Map urls,
            String productGuid,
            beauty.MakeupType listener,
            sku.Sku sku,
            boolean forceRefresh) {
        return new SkuProcessRunnable(handler, urls, productGuid, listener, sku, forceRefresh);
    }

    @Override
    public void run() {
        // The arguments reach processSku in the same order the constructor takes them.
        SkuHandler.processSku(handler, map, name, listener, product, forceRefresh);
    }
}
