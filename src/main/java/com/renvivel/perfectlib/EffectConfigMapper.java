/*
 * Function that turns each emitted List into the result of MakeupCamInternal.buildVtoFlow,
 * combining it with an effect applier, session state and effect config captured at creation.
 */
package com.renvivel.perfectlib;

import app.makeup2.EffectApplier;
import app.makeup2.MakeupSessionState;
import io.reactivex.functions.Function;
import java.util.List;

public final class EffectConfigMapper implements Function {
    public final EffectConfig effectConfig;
    public final MakeupSessionState sessionState;
    public final EffectApplier applier;

    /**
     * Parameter order differs from field declaration order; create() mirrors the constructor, so
     * callers pass applier, session state, then config.
     */
    public EffectConfigMapper(EffectApplier effectApplier, MakeupSessionState makeupSessionState, EffectConfig effectConfig) {
        this.applier = effectApplier;
        this.sessionState = makeupSessionState;
        this.effectConfig = effectConfig;
    }

    public static Function create(EffectApplier effectApplier, MakeupSessionState makeupSessionState, EffectConfig effectConfig) {
        return new EffectConfigMapper(effectApplier, makeupSessionState, effectConfig);
    }

    @Override // io.reactivex.functions.Function
    public Object apply(Object obj) {
        return MakeupCamInternal.buildVtoFlow(this.applier, this.sessionState, this.effectConfig, (List) obj);
    }
}
