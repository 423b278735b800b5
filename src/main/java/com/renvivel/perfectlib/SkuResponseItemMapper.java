/*
 * Adapts SkuHandler.toSkuItem to a Guava Function, so one shared mapper can transform many
 * response SKUs.
 */
package com.renvivel.perfectlib;

import products.SkuListResponse;

/**
 * Stateless singleton that turns each SkuListResponse.Sku into a SkuItem.
 */
public final class SkuResponseItemMapper implements com.google.common.base.Function {
    public static final SkuResponseItemMapper instance = new SkuResponseItemMapper();

    public static com.google.common.base.Function instance() {
        return instance;
    }

    @Override
    public Object apply(Object sku) {
        // Input that is not a Sku throws ClassCastException.
        return SkuHandler.toSkuItem((SkuListResponse.Sku) sku);
    }
}
