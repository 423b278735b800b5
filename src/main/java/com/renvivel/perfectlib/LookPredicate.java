/*
 * Guava Predicate over strings that holds a list of names and returns LookHandler.notContains for
 * each input.
 */
package com.renvivel.perfectlib;

import com.google.common.base.Predicate;
import java.util.List;

public final class LookPredicate implements Predicate {
    public final List names;

    public LookPredicate(List names) {
        this.names = names;
    }

    public static Predicate create(List names) {
        return new LookPredicate(names);
    }

    @Override
    public final boolean apply(final Object object) {
        // Input must be a String; other types throw ClassCastException.
        return LookHandler.notContains(names, (String) object);
    }
}
