/*
 * Treats each emission only as a trigger: the element is ignored, and SkuHandler.fetchSkuForEffect
 * runs with the handler, PerfectEffect and AtomicReference captured at construction.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;
import java.util.concurrent.atomic.AtomicReference;

public final class SkuEffectConsumer implements Consumer {
    public final SkuHandler handler;
    public final PerfectEffect effect;
    /**
     * The AtomicReference is the instance passed in by the creator, so fetchSkuForEffect and that
     * creator see the same holder, and repeated emissions reuse it rather than getting a fresh
     * one.
     */
    public final AtomicReference reference;

    public SkuEffectConsumer(SkuHandler skuHandler, PerfectEffect perfectEffect, AtomicReference atomicReference) {
        this.handler = skuHandler;
        this.effect = perfectEffect;
        this.reference = atomicReference;
    }

    public static Consumer create(SkuHandler skuHandler, PerfectEffect perfectEffect, AtomicReference atomicReference) {
        return new SkuEffectConsumer(skuHandler, perfectEffect, atomicReference);
    }

    @Override
    public final void accept(Object obj) {
        SkuHandler.fetchSkuForEffect(this.handler, this.effect, this.reference);
    }
}
