package com.renvivel.perfectlib;

import products.DigestResponse;
import io.reactivex.functions.Function;

public final class SkuMapper5 implements Function {
    public static final SkuMapper5 instance = new SkuMapper5();

    public static Function getInstance() {
        return instance;
    }

    @Override
    public final Object apply(Object obj) {
        // Converts one digest entry to sku info. Any other input type fails the cast.
        return SkuHandler.toSkuInfo((DigestResponse.Entry) obj);
    }
}
