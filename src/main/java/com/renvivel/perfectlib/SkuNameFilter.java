package com.renvivel.perfectlib;

import java.util.Set;

/**
 * Name predicate backed by a set captured at creation; the match rule is in
 * SkuHandler.filterSkuName.
 */
public final class SkuNameFilter
        implements CommonTypes.ElementPredicate {
    public final Set names;

    public SkuNameFilter(Set names) {
        this.names = names;
    }

    public static CommonTypes.ElementPredicate create(Set names) {
        return new SkuNameFilter(names);
    }

    /**
     * Each element must be a String.
     */
    @Override
    public final boolean apply(Object name) {
        return SkuHandler.filterSkuName(names, (String) name);
    }
}
