package com.renvivel.perfectlib;

import android.util.Pair;

import io.reactivex.functions.Function;

public final class PairMapper4 implements Function {
    public static final PairMapper4 instance = new PairMapper4();

    public static Function getInstance() {
        return instance;
    }

    @Override
    public final Object apply(Object obj) {
        // Input must be an android.util.Pair. The conversion itself happens in MakeupCamInternal.
        return MakeupCamInternal.toEarringsEffectIdPair((Pair) obj);
    }
}
