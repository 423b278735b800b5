/*
 * Guava Predicate that accepts a ps.f_2.a_2 input exactly when SkuHandler.isSkuInMap returns true
 * for it against the Map captured at construction, for use with Guava filtering.
 */
package com.renvivel.perfectlib;

import java.util.Map;

public final class SkuFilterPredicate2 implements com.google.common.base.Predicate {
    public final Map map;

    public SkuFilterPredicate2(final Map map) {
        this.map = map;
    }

    public static com.google.common.base.Predicate create(final Map map) {
        return new SkuFilterPredicate2(map);
    }

    @Override
    public final boolean apply(Object t) {
        return SkuHandler.isSkuInMap(map, (ps.f_2.a_2) t);
    }
}
