/*
 * Wraps MakeupCamInternal.hasValidLookGuid as one shared Guava Predicate over android.util.Pair
 * values, for filtering.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

public final class PairValidLookGuidPredicate implements com.google.common.base.Predicate {
    public static final PairValidLookGuidPredicate INSTANCE = new PairValidLookGuidPredicate();

    public static com.google.common.base.Predicate getInstance() {
        return INSTANCE;
    }

    @Override
    public final boolean apply(Object t) {
        // A non-Pair input throws ClassCastException rather than returning false.
        return MakeupCamInternal.hasValidLookGuid((Pair) t);
    }
}
