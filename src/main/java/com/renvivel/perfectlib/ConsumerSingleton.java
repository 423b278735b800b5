package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

/**
 * Stateless, so one shared instance serves all callers. The argument must be an
 * MakeupCamInternal.EffectPlan.EffectTarget.
 */
public final class ConsumerSingleton implements Consumer {
    public static final ConsumerSingleton INSTANCE = new ConsumerSingleton();

    public static Consumer getInstance() {
        return INSTANCE;
    }

    @Override
    public final void accept(Object obj) {
        MakeupCamInternal.saveRecentEffectTime((MakeupCamInternal.EffectPlan.EffectTarget) obj);
    }
}
