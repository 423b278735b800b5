/*
 * Exposes MakeupCamInternal.buildEffectIdFromPairSku as one shared RxJava Function for mapping
 * Pair values in a stream.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

public final class PairSkuEffectIdMapper implements io.reactivex.functions.Function {
    public static final PairSkuEffectIdMapper INSTANCE;

    public static io.reactivex.functions.Function instance() {
        return PairSkuEffectIdMapper.INSTANCE;
    }

    /**
     * Input must be an android.util.Pair; the returned id comes from buildEffectIdFromPairSku.
     */
    @Override
    public final Object apply(final Object object) {
        return MakeupCamInternal.buildEffectIdFromPairSku((Pair)object);
    }

    static {
        // Built once in the static initializer when the class loads, and instance() then hands out
        // that same object.
        INSTANCE = new PairSkuEffectIdMapper();
    }
}
