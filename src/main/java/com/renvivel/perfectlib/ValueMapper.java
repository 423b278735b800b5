/*
 * Shared stateless function that unwraps each emitted ValueHolder by returning its get() value.
 */
package com.renvivel.perfectlib;

import base.ValueHolder;
import io.reactivex.functions.Function;

public final class ValueMapper implements Function {
    public static final ValueMapper INSTANCE = new ValueMapper();

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(final Object object) {
        // If this runs inside an RxJava 2 map, a null from get fails the stream with
        // NullPointerException.
        return ((ValueHolder) object).get();
    }
}
