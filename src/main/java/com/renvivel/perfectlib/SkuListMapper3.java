/*
 * RxJava function that maps each Core.Triple to SkuHandler.mapSkuResult, pairing it with the sku
 * list fixed at construction.
 */
package com.renvivel.perfectlib;

import java.util.List;

public final class SkuListMapper3 implements io.reactivex.functions.Function {
    public final List skus;

    public SkuListMapper3(final List skus) {
        this.skus = skus;
    }

    public static io.reactivex.functions.Function create(final List skus) {
        return new SkuListMapper3(skus);
    }

    @Override
    public final Object apply(final Object object) {
        return SkuHandler.mapSkuResult(this.skus, (Core.Triple)object);
    }
}
