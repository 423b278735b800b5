/*
 * Predicate that tests each emitted String with SkuHandler.containsSkuKey against the map captured
 * at creation; the map is held by reference, not copied.
 */
package com.renvivel.perfectlib;

import java.util.Map;
import io.reactivex.functions.Predicate;

public final class SkuKeyPredicate implements Predicate {
    public final Map map;

    public SkuKeyPredicate(Map map) {
        this.map = map;
    }

    public static Predicate create(Map map) {
        return new SkuKeyPredicate(map);
    }

    @Override // io.reactivex.functions.Predicate
    public boolean test(Object obj) {
        return SkuHandler.containsSkuKey(this.map, (String) obj);
    }
}
