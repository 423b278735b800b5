/*
 * Stateless mapper shared through one INSTANCE that casts each item to EffectId and returns what
 * resolveEffectId gives for it.
 */
package com.renvivel.perfectlib;

public final class EffectFunction implements io.reactivex.functions.Function {
    public static final EffectFunction INSTANCE = new EffectFunction();

    public static io.reactivex.functions.Function instance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object id) {
        return PhotoMakeupInternal.resolveEffectId((EffectId) id);
    }
}
