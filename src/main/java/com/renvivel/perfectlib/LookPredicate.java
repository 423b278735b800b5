package com.renvivel.perfectlib;

import base.ElementPredicate;
import java.util.List;

public final class LookPredicate implements ElementPredicate {
    public final List names;

    public LookPredicate(List names) {
        this.names = names;
    }

    public static ElementPredicate create(List names) {
        return new LookPredicate(names);
    }

    @Override
    public final boolean apply(final Object object) {
        return LookHandler.notContains(names, (String) object);
    }
}
