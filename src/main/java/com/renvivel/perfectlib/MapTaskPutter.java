/*
 * Stateless singleton BiConsumer that adds each sku.Sku to the given Map through
 * ApplyEffectUtility.putSkuMetadataByGuid; the shared INSTANCE has no fields.
 */
package com.renvivel.perfectlib;

import java.util.Map;

public final class MapTaskPutter implements io.reactivex.functions.BiConsumer {

    public static final MapTaskPutter INSTANCE = new MapTaskPutter();

    public static io.reactivex.functions.BiConsumer getInstance() {
        return INSTANCE;
    }

    @Override // io.reactivex.functions.BiConsumer
    public final void accept(Object obj, Object obj2) {
        ApplyEffectUtility.putSkuMetadataByGuid((Map) obj, (sku.Sku) obj2);
    }
}
