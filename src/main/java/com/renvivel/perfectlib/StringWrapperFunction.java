/*
 * Stateless RxJava mapping step, kept as one shared instance, that wraps each emitted String in a
 * new StringWrapper.Value, one new object per emission.
 */
package com.renvivel.perfectlib;

public final class StringWrapperFunction implements io.reactivex.functions.Function {
    public static final com.renvivel.perfectlib.StringWrapperFunction INSTANCE;

    static {
        INSTANCE = new com.renvivel.perfectlib.StringWrapperFunction();
    }

    public static io.reactivex.functions.Function instance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object text) {
        return new wrappers.StringWrapper.Value((String) text);
    }
}
