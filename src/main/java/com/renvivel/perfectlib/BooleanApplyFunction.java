package com.renvivel.perfectlib;

public final class BooleanApplyFunction implements iu.e_2 {
    public final PerfectEffect effect;

    public BooleanApplyFunction(final PerfectEffect effect) {
        this.effect = effect;
    }

    public static iu.e_2 create(final PerfectEffect effect) {
        return new BooleanApplyFunction(effect);
    }

    @Override
    public final Object apply(Object t) {
        return SkuHandler.mapEffectResult(effect, (Boolean) t);
    }
}
