/*
 * RxJava Function that maps each emitted Boolean to the result of SkuHandler.mapEffectResult for
 * the PerfectEffect fixed at construction, which never changes per instance.
 */
package com.renvivel.perfectlib;

public final class BooleanApplyFunction implements io.reactivex.functions.Function {
    public final PerfectEffect effect;

    public BooleanApplyFunction(final PerfectEffect effect) {
        this.effect = effect;
    }

    public static io.reactivex.functions.Function create(final PerfectEffect effect) {
        return new BooleanApplyFunction(effect);
    }

    @Override
    public final Object apply(Object t) {
        return SkuHandler.mapEffectResult(effect, (Boolean) t);
    }
}
