package com.renvivel.perfectlib;

import java.util.Map;
import functional.ResultPredicate;

/**
 * Tests each String against the captured map through SkuHandler.containsSkuKey. The map is read at
 * test time.
 */
public final class SkuKeyPredicate implements ResultPredicate {
    public final Map map;

    public SkuKeyPredicate(Map map) {
        this.map = map;
    }

    public static ResultPredicate create(Map map) {
        return new SkuKeyPredicate(map);
    }

    @Override // functional.ResultPredicate
    public boolean test(Object obj) {
        return SkuHandler.containsSkuKey(this.map, (String) obj);
    }
}
