package com.renvivel.perfectlib;

import java.util.HashMap;

/**
 * Holds no state, so one shared instance serves every call. Each product goes to
 * ProductMaskHelper.putProduct with the accumulating HashMap.
 */
public final class HashMapBiConsumer implements io.reactivex.functions.BiConsumer {
    public static final com.renvivel.perfectlib.HashMapBiConsumer INSTANCE;

    static {
        INSTANCE = new com.renvivel.perfectlib.HashMapBiConsumer();
    }

    public static io.reactivex.functions.BiConsumer instance() {
        return INSTANCE;
    }

    @Override
    public final void accept(Object map, Object product) {
        ProductMaskHelper.putProduct((HashMap) map, (storage.ProductEntity) product);
    }
}
