package com.renvivel.perfectlib;

/**
 * Stateless singleton turning a Throwable into whatever PerfectLib.handleCleanUpError returns.
 */
public final class ThrowableToResultMapper implements Functions.Function {

    public static final ThrowableToResultMapper INSTANCE = new ThrowableToResultMapper();

    public static Functions.Function getInstance() {
        return INSTANCE;
    }

    @Override // Functions.Function
    public final Object apply(Object obj) {
        return PerfectLib.handleCleanUpError((Throwable) obj);
    }
}
