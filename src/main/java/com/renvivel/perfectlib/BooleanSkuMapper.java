/*
 * Stateless shared mapping function that converts an emitted Boolean into the result of
 * SkuHandler.toSkuResult, and input that is not a Boolean throws ClassCastException.
 */
package com.renvivel.perfectlib;

public final class BooleanSkuMapper implements io.reactivex.functions.Function {

    public static final BooleanSkuMapper INSTANCE = new BooleanSkuMapper();

    public static io.reactivex.functions.Function getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object flag) {
        return SkuHandler.toSkuResult((Boolean) flag);
    }
}
