/*
 * Guava Predicate that tests a String against the Set captured at creation through
 * SkuHandler.containsSkuId. Non-String input throws ClassCastException, and the set is held by
 * reference, not copied.
 */
package com.renvivel.perfectlib;

import com.google.common.base.Predicate;

import java.util.Set;

public final class SkuSetPredicate
    implements Predicate
{
    public final Set set;

    public SkuSetPredicate(Set set)
    {
        this.set = set;
    }

    public static Predicate create(Set set)
    {
        return new SkuSetPredicate(set);
    }

    @Override
    public final boolean apply(Object input)
    {
        return SkuHandler.containsSkuId(this.set, (String)input);
    }
}
