/*
 * Stateless RxJava function, shared through one instance, that unwraps each
 * CommonTypes.ValueHolder to the value its getValue() returns.
 */
package com.renvivel.perfectlib;

public final class ValueExtractor implements io.reactivex.functions.Function {
    public static final ValueExtractor INSTANCE;

    public static io.reactivex.functions.Function instance() {
        return ValueExtractor.INSTANCE;
    }

    @Override
    public final Object apply(final Object object) {
        return ((CommonTypes.ValueHolder)object).getValue();
    }

    static {
        INSTANCE = new ValueExtractor();
    }
}
