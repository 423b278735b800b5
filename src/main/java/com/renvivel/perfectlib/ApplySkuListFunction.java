/*
 * RxJava Function that binds a SkuHandler, an effect, a flag and a shared AtomicReference, then
 * hands each incoming List to SkuHandler.applySkuList together with them.
 */
package com.renvivel.perfectlib;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class ApplySkuListFunction implements io.reactivex.functions.Function {
    public final SkuHandler skuHandler;
    public final PerfectEffect effect;
    public final boolean flag;
    /**
     * Held by reference, not copied, so the creator of this function and every apply call see the
     * same AtomicReference.
     */
    public final AtomicReference reference;

    public ApplySkuListFunction(SkuHandler skuHandler, PerfectEffect perfectEffect, boolean z, AtomicReference atomicReference) {
        this.skuHandler = skuHandler;
        this.effect = perfectEffect;
        this.flag = z;
        this.reference = atomicReference;
    }

    public static io.reactivex.functions.Function create(SkuHandler skuHandler, PerfectEffect perfectEffect, boolean z, AtomicReference atomicReference) {
        return new ApplySkuListFunction(skuHandler, perfectEffect, z, atomicReference);
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        // The input must be a List; any other type throws ClassCastException at the cast.
        return SkuHandler.applySkuList(this.skuHandler, this.effect, this.flag, this.reference, (List) obj);
    }
}
