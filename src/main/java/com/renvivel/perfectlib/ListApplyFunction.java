/*
 * RxJava mapping step that checks each emitted list of SKU sets against the captured list through
 * SkuCacheStrategyHelper.checkSkuSetList and returns that method's result.
 */
package com.renvivel.perfectlib;

import java.util.List;

public final class ListApplyFunction implements io.reactivex.functions.Function {
    public final List list;

    public ListApplyFunction(List list) {
        this.list = list;
    }

    public static io.reactivex.functions.Function create(List list) {
        return new ListApplyFunction(list);
    }

    @Override
    public final Object apply(Object skuSets) {
        return SkuCacheStrategyHelper.checkSkuSetList(this.list, (List) skuSets);
    }
}
