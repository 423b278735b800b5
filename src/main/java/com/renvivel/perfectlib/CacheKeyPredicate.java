/*
 * Guava predicate that tests whether a string key is absent from the captured concurrent map, by
 * delegating to CollectionHelper.isNotInMap.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.ConcurrentHashMap;
import com.google.common.base.Predicate;

public final class CacheKeyPredicate implements Predicate
{
    public final ConcurrentHashMap cache;

    public CacheKeyPredicate(final ConcurrentHashMap cache)
    {
        this.cache = cache;
    }

    public static Predicate create(final ConcurrentHashMap cache)
    {
        return new CacheKeyPredicate(cache);
    }

    @Override
    public final boolean apply(final Object value)
    {
        // The map is read at each call, not at creation, so the result follows later inserts. A
        // non-String input throws ClassCastException.
        return CollectionHelper.isNotInMap(cache, (String)value);
    }
}
