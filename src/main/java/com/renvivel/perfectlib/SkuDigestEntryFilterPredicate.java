/*
 * Guava Predicate that keeps a DigestResponse.Entry when SkuHandler.matchesEntry returns true for
 * the map captured at construction and that entry.
 */
package com.renvivel.perfectlib;

import java.util.Map;

public final class SkuDigestEntryFilterPredicate implements com.google.common.base.Predicate {
    public final Map map;

    public SkuDigestEntryFilterPredicate(Map map) {
        this.map = map;
    }

    public static com.google.common.base.Predicate create(Map map) {
        return new SkuDigestEntryFilterPredicate(map);
    }

    @Override
    public boolean apply(Object element) {
        // An element of any other type throws ClassCastException.
        return SkuHandler.matchesEntry(map, (products.DigestResponse.Entry) element);
    }
}
