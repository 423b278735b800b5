/*
 * Stateless Rx function that converts each Result2 into the value of SkuHandler.convertResult; a
 * non-Result2 item fails with ClassCastException.
 */
package com.renvivel.perfectlib;

import app.sku2.Result2;

public final class SkuMapper3 implements io.reactivex.functions.Function {
    public static final SkuMapper3 INSTANCE = new SkuMapper3();

    public static io.reactivex.functions.Function instance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object result) {
        return SkuHandler.convertResult((Result2) result);
    }
}
