/*
 * Shared BiConsumer that adds a Sku's metadata to a Map through putSkuMetadata. It takes the
 * container first and the item second, the order a collect step supplies them in.
 */
package com.renvivel.perfectlib;

import java.util.Map;

public final class MapPairConsumer implements io.reactivex.functions.BiConsumer {
    public static final MapPairConsumer INSTANCE = new MapPairConsumer();

    public static io.reactivex.functions.BiConsumer instance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object map, Object key) {
        ApplyEffectUtility.putSkuMetadata((Map) map, (sku.Sku) key);
    }
}
