package com.renvivel.perfectlib;

/**
 * Stateless and shared. Non-String input throws ClassCastException; unparseable text throws
 * NumberFormatException.
 */
public final class ParseIntFunction implements pt.a_2 {

    public static final ParseIntFunction INSTANCE = new ParseIntFunction();

    public static pt.a_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object lookId) {
        return Integer.parseInt((String) lookId);
    }
}
