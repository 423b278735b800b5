/*
 * Stateless shared RxJava Function that maps each String through
 * CollectionHelper.parseIntensityValue and emits that result; an item that is not a String throws
 * ClassCastException.
 */
package com.renvivel.perfectlib;

public final class StringToResultFunction implements io.reactivex.functions.Function {
    public static final StringToResultFunction INSTANCE = new StringToResultFunction();

    public static io.reactivex.functions.Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object item) {
        return CollectionHelper.parseIntensityValue((String) item);
    }
}
