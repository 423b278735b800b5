/*
 * EffectApplier.ConfigMapper that fixes an effect ID and a severity at construction and, for each
 * EffectConfig2 given, returns MakeupCamInternal.buildFilterObject built from those two ints plus
 * that config.
 */
package com.renvivel.perfectlib;

import app.makeup2.EffectApplier;

public final class ParamApplyFn implements EffectApplier.ConfigMapper {
    public final int mEffectId;
    public final int mSeverity;

    public ParamApplyFn(int effectId, int severity) {
        mEffectId = effectId;
        mSeverity = severity;
    }

    public static EffectApplier.ConfigMapper create(int effectId, int severity) {
        return new ParamApplyFn(effectId, severity);
    }

    @Override
    public Object apply(EffectApplier.EffectConfig2 filter) {
        return MakeupCamInternal.buildFilterObject(mEffectId, mSeverity, filter);
    }
}
