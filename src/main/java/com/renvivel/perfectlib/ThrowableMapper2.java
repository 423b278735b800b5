package com.renvivel.perfectlib;

/**
 * Shared mapper that turns each Throwable into the result of PerfectLib.handleDebugInitError.
 */
public final class ThrowableMapper2 implements io.reactivex.functions.Function {
    public static final ThrowableMapper2 INSTANCE = new ThrowableMapper2();

    public static io.reactivex.functions.Function getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object obj) {
        return PerfectLib.handleDebugInitError((Throwable) obj);
    }
}
