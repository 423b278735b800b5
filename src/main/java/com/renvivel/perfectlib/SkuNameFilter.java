/*
 * Guava Predicate over a captured Set. apply casts each name to String and returns
 * SkuHandler.containsSkuId(names, name), so it can be used with Guava filters such as
 * Iterables.filter.
 */
package com.renvivel.perfectlib;

import java.util.Set;

public final class SkuNameFilter
        implements com.google.common.base.Predicate {
    public final Set names;

    public SkuNameFilter(Set names) {
        this.names = names;
    }

    public static com.google.common.base.Predicate create(Set names) {
        return new SkuNameFilter(names);
    }

    @Override
    public final boolean apply(Object name) {
        return SkuHandler.containsSkuId(names, (String) name);
    }
}
