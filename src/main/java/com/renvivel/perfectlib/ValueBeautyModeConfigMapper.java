package com.renvivel.perfectlib;

import app.makeup2.EffectApplier;
import beauty.MakeupType;
import io.reactivex.functions.Function;

/**
 * Implements base.Function rather than io.reactivex.functions.Function like its neighbours. It maps a
 * MakeupType to a beauty-mode config.
 */
public final class ValueBeautyModeConfigMapper implements Function {
    public final EffectApplier applier;

    public ValueBeautyModeConfigMapper(EffectApplier effectApplier) {
        this.applier = effectApplier;
    }

    public static Function create(EffectApplier effectApplier) {
        return new ValueBeautyModeConfigMapper(effectApplier);
    }

    @Override // base.Function
    public Object apply(Object obj) {
        return MakeupCamInternal.buildBeautyModeConfig(this.applier, (MakeupType) obj);
    }
}
