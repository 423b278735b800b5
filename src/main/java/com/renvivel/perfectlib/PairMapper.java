/*
 * Maps each android.util.Pair item through CollectionHelper.handleFetchedSkus together with the
 * two booleans captured at creation. flagA is passed first and flagB second, in the same order
 * that create() receives them.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

public final class PairMapper implements io.reactivex.functions.Function {
    public final boolean flagA;
    public final boolean flagB;

    public PairMapper(boolean flagA, boolean flagB) {
        this.flagA = flagA;
        this.flagB = flagB;
    }

    public static io.reactivex.functions.Function create(boolean flag, boolean flagB) {
        return new PairMapper(flag, flagB);
    }

    @Override
    public final Object apply(Object obj) {
        return CollectionHelper.handleFetchedSkus(flagA, flagB, (Pair) obj);
    }
}
