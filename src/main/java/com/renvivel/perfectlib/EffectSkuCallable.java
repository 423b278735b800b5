/*
 * Callable that defers SkuHandler.getSkuForEffect for one effect and sku string until call() runs,
 * then returns its result.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class EffectSkuCallable implements Callable {
    public final PerfectEffect effect;
    public final String sku;

    public EffectSkuCallable(final PerfectEffect effect, final String sku) {
        this.effect = effect;
        this.sku = sku;
    }

    public static Callable create(final PerfectEffect effect, final String sku) {
        return new EffectSkuCallable(effect, sku);
    }

    @Override
    public final Object call() {
        // Each call() repeats the lookup; no result is cached here.
        return SkuHandler.getSkuForEffect(this.effect, this.sku);
    }
}
