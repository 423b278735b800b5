/*
 * Guava function that turns each android.util.Pair into the value of
 * MakeupCamInternal.createEffectIdFromPair, using the EffectConfig captured when the mapper was
 * built.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

public final class EffectPairMapper implements com.google.common.base.Function {
    public final EffectConfig mConfig;

    public EffectPairMapper(EffectConfig config) {
        mConfig = config;
    }

    public static com.google.common.base.Function create(EffectConfig config) {
        return new EffectPairMapper(config);
    }

    @Override
    public Object apply(Object source) {
        return MakeupCamInternal.createEffectIdFromPair(mConfig, (Pair) source);
    }
}
