/*
 * BiConsumer for collect-style accumulation that casts the first argument to a Set and adds the
 * second, cast to Boolean; duplicates leave the set unchanged, so it ends with only the distinct
 * flags seen.
 */
package com.renvivel.perfectlib;

import java.util.Set;

public final class BooleanSetCollector implements io.reactivex.functions.BiConsumer {
    public BooleanSetCollector() {
    }

    public static io.reactivex.functions.BiConsumer getInstance() {
        return INSTANCE;
    }

    public static final BooleanSetCollector INSTANCE = new BooleanSetCollector();

    @Override
    public final void accept(java.lang.Object p0, java.lang.Object p1) {
        ((Set) p0).add((java.lang.Boolean) p1);
    }
}
