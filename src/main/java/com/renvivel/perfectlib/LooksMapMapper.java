/*
 * Maps each emitted Map through CollectionHelper.mapSkuGuidsToProductGuids together with the list
 * captured at creation, returning that call's result.
 */
package com.renvivel.perfectlib;

import java.util.List;
import java.util.Map;
import io.reactivex.functions.Function;

public final class LooksMapMapper implements Function {
    public final List list;

    public LooksMapMapper(List list) {
        this.list = list;
    }

    public static Function create(List list) {
        return new LooksMapMapper(list);
    }

    @Override // io.reactivex.functions.Function
    public Object apply(Object obj) {
        // Non-Map emissions throw ClassCastException.
        return CollectionHelper.mapSkuGuidsToProductGuids(this.list, (Map) obj);
    }
}
