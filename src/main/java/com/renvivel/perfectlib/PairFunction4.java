/*
 * Stateless Function, shared through one INSTANCE, that passes each android.util.Pair to
 * MakeupCamInternal.fromPair and emits its result.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

public final class PairFunction4 implements io.reactivex.functions.Function {
    public PairFunction4() {
    }

    public static io.reactivex.functions.Function getInstance() {
        return INSTANCE;
    }

    public static final PairFunction4 INSTANCE = new PairFunction4();

    @Override
    public final java.lang.Object apply(java.lang.Object p0) {
        return MakeupCamInternal.fromPair((Pair) p0);
    }
}
