/*
 * An RxJava map step from EffectId to makeup type, offered as one shared instance with no per-call
 * state.
 */
package com.renvivel.perfectlib;

/**
 * Stateless singleton mapping each EffectId through MakeupCamInternal.getMakeupTypeOf.
 */
public final class EffectIdMakeupTypeMapper implements io.reactivex.functions.Function {

    public static final EffectIdMakeupTypeMapper INSTANCE = new EffectIdMakeupTypeMapper();

    public static io.reactivex.functions.Function getInstance() {
        return INSTANCE;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        // A non-EffectId item throws ClassCastException at this cast.
        return MakeupCamInternal.getMakeupTypeOf((EffectId) obj);
    }
}
