package com.renvivel.perfectlib;

import java.util.concurrent.ConcurrentHashMap;
import predicates.ElementPredicate;

/**
 * Tests String keys against the captured concurrent map. The map is held by reference, so each
 * test sees its current contents.
 */
public final class CacheKeyPredicate implements ElementPredicate
{
    public final ConcurrentHashMap cache;

    public CacheKeyPredicate(final ConcurrentHashMap cache)
    {
        this.cache = cache;
    }

    public static ElementPredicate create(final ConcurrentHashMap cache)
    {
        return new CacheKeyPredicate(cache);
    }

    @Override
    public final boolean apply(final Object value)
    {
        return CollectionHelper.isNotInMap(cache, (String)value);
    }
}
