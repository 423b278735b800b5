package com.renvivel.perfectlib;

import java.util.Map;

/**
 * Stateless collector step putting each Sku into the Map through putSkuMetadataByGuid; the map
 * comes first.
 */
public final class MapTaskPutter implements Functions.RxBiConsumer {

    public static final MapTaskPutter INSTANCE = new MapTaskPutter();

    public static Functions.RxBiConsumer getInstance() {
        return INSTANCE;
    }

    @Override // Functions.RxBiConsumer
    public final void accept(Object obj, Object obj2) {
        ApplyEffectUtility.putSkuMetadataByGuid((Map) obj, (SkuData.Sku) obj2);
    }
}
