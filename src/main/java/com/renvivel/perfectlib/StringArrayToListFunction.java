/*
 * Wraps each String[] with Arrays.asList, giving a fixed-size list backed by the array: set writes
 * through to the array, while add or remove throws UnsupportedOperationException.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;
import java.util.Arrays;

public final class StringArrayToListFunction implements Function {
    public static final StringArrayToListFunction INSTANCE = new StringArrayToListFunction();

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object obj) {
        return Arrays.asList((String[]) obj);
    }
}
