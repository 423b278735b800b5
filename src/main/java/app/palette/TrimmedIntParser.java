/*
 * Guava Function singleton that turns one string part into an Integer through
 * MakeupPattern.parseIntValueTrimmed; parseIntList uses it.
 */
package app.palette;

import com.google.common.base.Function;

public final class TrimmedIntParser implements Function {
    public static final TrimmedIntParser INSTANCE = new TrimmedIntParser();

    public static Function getParser() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object arg) {
        return MakeupPattern.parseIntValueTrimmed((String) arg);
    }
}
