/*
 * Guava predicate that tests each String against the captured list through
 * NailLookHandler.isNewLook.
 */
package com.renvivel.perfectlib;

import java.util.List;
import com.google.common.base.Predicate;

public final class ContainsStringPredicate implements Predicate {
    public final List list;

    public ContainsStringPredicate(List list) {
        this.list = list;
    }

    public static Predicate create(List list) {
        return new ContainsStringPredicate(list);
    }

    @Override // base.ElementPredicate
    public boolean apply(Object obj) {
        // A non-String argument fails the cast with ClassCastException; null passes the cast
        // unchanged.
        return NailLookHandler.isNewLook(this.list, (String) obj);
    }
}
