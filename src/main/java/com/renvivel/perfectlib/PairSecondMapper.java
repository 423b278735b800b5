/*
 * Stateless RxJava function, shared through one instance, that maps each android.util.Pair to
 * MakeupCamInternal.getBeautyModeOfPair of that pair.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

public final class PairSecondMapper implements io.reactivex.functions.Function {
    public static final PairSecondMapper INSTANCE;

    public static io.reactivex.functions.Function instance() {
        return PairSecondMapper.INSTANCE;
    }

    @Override
    public final Object apply(final Object object) {
        return MakeupCamInternal.getBeautyModeOfPair((Pair)object);
    }

    static {
        INSTANCE = new PairSecondMapper();
    }
}
