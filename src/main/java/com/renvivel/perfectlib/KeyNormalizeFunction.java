package com.renvivel.perfectlib;

public final class KeyNormalizeFunction implements FunctionalTypes.Function {
    public static final KeyNormalizeFunction INSTANCE = new KeyNormalizeFunction();

    public static FunctionalTypes.Function getInstance() {
        return INSTANCE;
    }

    @Override // FunctionalTypes.Function
    public final Object apply(Object obj) {
        // Input must be a String. One stateless INSTANCE is shared by all callers.
        return ErrorLogger.queryProductListForCheck((String) obj);
    }
}
