/*
 * Stateless Function that passes each EffectId to PhotoMakeupInternal.resolveEffectId; its one
 * shared INSTANCE carries no state, so it can be reused across chains.
 */
package com.renvivel.perfectlib;

public final class EffectIdResolveFunction implements io.reactivex.functions.Function {
    public static final EffectIdResolveFunction INSTANCE = new EffectIdResolveFunction();

    public static io.reactivex.functions.Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object item) {
        return PhotoMakeupInternal.resolveEffectId((EffectId) item);
    }
}
