/*
 * Shared stateless function that converts each emitted String through SkuHandler.toSkuId; get()
 * returns the one static instance.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

public final class SkuIdMapper implements Function {
    public static final SkuIdMapper instance = new SkuIdMapper();

    public SkuIdMapper() {
    }

    public static Function get() {
        return instance;
    }

    @Override // io.reactivex.functions.Function
    public Object apply(Object obj) {
        return SkuHandler.toSkuId((String) obj);
    }
}
