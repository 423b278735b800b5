/*
 * RxJava mapping step that passes each emitted SKU data map, with the captured list, to
 * SkuHandler.mapSkuData and returns its result.
 */
package com.renvivel.perfectlib;

import java.util.List;
import java.util.Map;

public final class SkuMapFunction implements io.reactivex.functions.Function {
    public final List list;

    public SkuMapFunction(List list) {
        this.list = list;
    }

    public static io.reactivex.functions.Function create(java.util.List list) {
        return new SkuMapFunction(list);
    }

    @Override
    public final Object apply(Object skuData) {
        return SkuHandler.mapSkuData(this.list, (Map) skuData);
    }
}
