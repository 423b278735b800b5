/*
 * Guava Function that parses a look id string into a boxed Integer, and a null or non-numeric
 * string throws NumberFormatException.
 */
package com.renvivel.perfectlib;

public final class ParseIntFunction implements com.google.common.base.Function {

    public static final ParseIntFunction INSTANCE = new ParseIntFunction();

    public static com.google.common.base.Function getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object lookId) {
        return Integer.parseInt((String) lookId);
    }
}
