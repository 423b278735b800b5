/*
 * Guava Function singleton that maps one string part to an Integer through
 * MakeupPattern.parseIntValue, for each comma-separated part in parseIntegers.
 */
package app.palette;

import com.google.common.base.Function;

public final class TrimmedIntegerParser implements Function {
    public static final TrimmedIntegerParser INSTANCE = new TrimmedIntegerParser();

    public static Function getParser() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object arg) {
        return MakeupPattern.parseIntValue((String) arg);
    }
}
