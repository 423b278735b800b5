/*
 * Shared, stateless RxJava mapper that casts each value to Boolean and returns whatever
 * SkuHandler.mapBooleanResult produces for it.
 */
package com.renvivel.perfectlib;

public final class BooleanFunction implements io.reactivex.functions.Function {

    public static final BooleanFunction instance = new BooleanFunction();

    public static io.reactivex.functions.Function getInstance() {
        return instance;
    }

    @Override
    public final Object apply(Object value) {
        return SkuHandler.mapBooleanResult((Boolean) value);
    }
}
