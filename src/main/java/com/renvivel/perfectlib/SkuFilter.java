package com.renvivel.perfectlib;

public final class SkuFilter implements FunctionTypes.ResultPredicate {
    public static final SkuFilter INSTANCE;

    public static FunctionTypes.ResultPredicate instance() {
        return SkuFilter.INSTANCE;
    }

    /**
     * Input must be a Results.ResultHolder.Entry; the decision rests entirely on
     * SkuHandler.isValidEntry.
     */
    @Override
    public final boolean test(final Object object) {
        return SkuHandler.isValidEntry((Results.ResultHolder.Entry)object);
    }

    static {
        INSTANCE = new SkuFilter();
    }
}
