package com.renvivel.perfectlib;

/**
 * Holds no state, so one shared INSTANCE serves every caller. The input must be a Throwable or
 * apply throws ClassCastException.
 */
public final class ThrowableMapper3 implements io.reactivex.functions.Function {
    public ThrowableMapper3() {
    }

    public static io.reactivex.functions.Function getInstance() {
        return INSTANCE;
    }

    public static final ThrowableMapper3 INSTANCE = new ThrowableMapper3();

    @Override
    public final java.lang.Object apply(java.lang.Object p0) {
        return PerfectLib.handleTaskDisposeError((Throwable) p0);
    }
}
