/*
 * Shared stateless BiConsumer that adds a product to a map through
 * CollectionHelper.putProductGuid.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.BiConsumer;
import java.util.Map;
import products.ProductGuidBySkuGuidResponse;

public final class MapConsumer implements BiConsumer {
    public static final MapConsumer INSTANCE = new MapConsumer();

    public static BiConsumer getInstance() {
        return INSTANCE;
    }

    @Override
    public final void accept(Object map, Object product) {
        // The first argument must be a Map and the second a ProductGuidBySkuGuidResponse.Product,
        // or the casts throw.
        CollectionHelper.putProductGuid((Map) map, (ProductGuidBySkuGuidResponse.Product) product);
    }
}
