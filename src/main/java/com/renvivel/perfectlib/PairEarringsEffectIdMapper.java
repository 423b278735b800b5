package com.renvivel.perfectlib;

import android.util.Pair;

import io.reactivex.functions.Function;

public final class PairEarringsEffectIdMapper implements Function {
    public static final PairEarringsEffectIdMapper instance = new PairEarringsEffectIdMapper();

    public static Function getInstance() {
        return instance;
    }

    @Override
    public final Object apply(Object obj) {
        // Input must be an android.util.Pair. The conversion itself happens in MakeupCamInternal.
        return MakeupCamInternal.toEarringsEffectIdPair((Pair) obj);
    }
}
