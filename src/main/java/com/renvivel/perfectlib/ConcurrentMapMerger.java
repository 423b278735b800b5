/*
 * RxJava function that passes each emitted ConcurrentHashMap, with the sku list fixed at
 * construction, to ApplyEffectUtility.pairValuesWithList and emits its result.
 */
package com.renvivel.perfectlib;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class ConcurrentMapMerger implements io.reactivex.functions.Function {
    /**
     * Held by reference and handed to every call of apply.
     */
    public final List skus;

    public ConcurrentMapMerger(final List skus) {
        this.skus = skus;
    }

    public static io.reactivex.functions.Function create(final List skus) {
        return new ConcurrentMapMerger(skus);
    }

    @Override
    public final Object apply(final Object object) {
        return ApplyEffectUtility.pairValuesWithList(this.skus, (ConcurrentHashMap)object);
    }
}
