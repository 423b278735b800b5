/*
 * Predicate that keeps a SkuSet only when SkuCacheStrategyHelper.isSkuSetOutdated reports it
 * outdated against the List captured at creation; the list is held by reference, so later changes
 * to it affect following tests.
 */
package com.renvivel.perfectlib;

import java.util.List;

public final class ListFilterPredicate implements io.reactivex.functions.Predicate {
    public final List list;

    public ListFilterPredicate(List list) {
        this.list = list;
    }

    public static io.reactivex.functions.Predicate create(List list) {
        return new ListFilterPredicate(list);
    }

    @Override
    public final boolean test(java.lang.Object p0) {
        return SkuCacheStrategyHelper.isSkuSetOutdated(list, (app.skuset.ResultHolder.SkuSet) p0);
    }
}
