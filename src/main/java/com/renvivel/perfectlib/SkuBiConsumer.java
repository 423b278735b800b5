/*
 * Stateless shared BiConsumer that adds each Sku's info into the accumulating result map through
 * SkuHandler.putSkuInfo, with the map first and the item second as RxJava's collect operator
 * expects.
 */
package com.renvivel.perfectlib;

import sku.Sku;

import java.util.Map;

public final class SkuBiConsumer implements io.reactivex.functions.BiConsumer {

    public static final SkuBiConsumer INSTANCE = new SkuBiConsumer();

    public static io.reactivex.functions.BiConsumer getInstance() {
        return INSTANCE;
    }

    @Override
    public final void accept(Object resultMap, Object sku) {
        SkuHandler.putSkuInfo((Map) resultMap, (Sku) sku);
    }
}
