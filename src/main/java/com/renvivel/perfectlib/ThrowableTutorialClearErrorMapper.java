/*
 * Shared, stateless error mapper. apply casts its input to Throwable, so other types throw
 * ClassCastException, and returns the result of PerfectLib.handleTutorialClearError.
 */
package com.renvivel.perfectlib;

public final class ThrowableTutorialClearErrorMapper implements io.reactivex.functions.Function {
    public static final ThrowableTutorialClearErrorMapper INSTANCE = new ThrowableTutorialClearErrorMapper();

    public static io.reactivex.functions.Function getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object t) {
        return PerfectLib.handleTutorialClearError((Throwable) t);
    }
}
