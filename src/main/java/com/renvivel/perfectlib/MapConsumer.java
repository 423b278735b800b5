package com.renvivel.perfectlib;

import functions.RxBiConsumer;
import java.util.Map;
import products.ProductGuidBySkuGuidResponse;

public final class MapConsumer implements RxBiConsumer {
    public static final MapConsumer INSTANCE = new MapConsumer();

    public static RxBiConsumer getInstance() {
        return INSTANCE;
    }

    @Override
    public final void accept(Object map, Object product) {
        CollectionHelper.putProductGuid((Map) map, (ProductGuidBySkuGuidResponse.Product2) product);
    }
}
