package com.renvivel.perfectlib;

import android.util.Pair;

public final class PairMapper3 implements io.reactivex.functions.Function {
    public static final PairMapper3 INSTANCE;

    public static io.reactivex.functions.Function instance() {
        return PairMapper3.INSTANCE;
    }

    /**
     * Input must be an android.util.Pair; the returned id comes from buildEffectIdFromPairSku.
     */
    @Override
    public final Object apply(final Object object) {
        return MakeupCamInternal.buildEffectIdFromPairSku((Pair)object);
    }

    static {
        INSTANCE = new PairMapper3();
    }
}
