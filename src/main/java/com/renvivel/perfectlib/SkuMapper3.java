package com.renvivel.perfectlib;

import app.sku2.Result2;

/**
 * Stateless singleton that converts each Result2. Other input types fail the cast.
 */
public final class SkuMapper3 implements iu.e_2 {
    public static final SkuMapper3 INSTANCE = new SkuMapper3();

    public static iu.e_2 instance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object result) {
        return SkuHandler.convertResult((Result2) result);
    }
}
