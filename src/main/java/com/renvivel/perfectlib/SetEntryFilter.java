/*
 * Guava predicate that holds a set of keys; it casts each input to Map.Entry and leaves the
 * keep-or-drop decision to SkuHandler.isEntryInSet.
 */
package com.renvivel.perfectlib;

import java.util.Map;
import java.util.Set;

public final class SetEntryFilter implements com.google.common.base.Predicate {

    public final Set keys;

    public SetEntryFilter(Set keys) {
        this.keys = keys;
    }

    public static com.google.common.base.Predicate create(Set keys) {
        return new SetEntryFilter(keys);
    }

    @Override
    public final boolean apply(Object entry) {
        return SkuHandler.isEntryInSet(keys, (Map.Entry) entry);
    }
}
