package com.renvivel.perfectlib;

import common.ElementPredicate;

import java.util.Set;

/**
 * Keeps only the SKU ID strings that SkuHandler.containsSkuId accepts for the stored set.
 */
public final class SkuSetPredicate
    implements ElementPredicate
{
    public final Set set;

    public SkuSetPredicate(Set set)
    {
        this.set = set;
    }

    public static ElementPredicate create(Set set)
    {
        return new SkuSetPredicate(set);
    }

    @Override
    public final boolean apply(Object input)
    {
        return SkuHandler.containsSkuId(this.set, (String)input);
    }
}
