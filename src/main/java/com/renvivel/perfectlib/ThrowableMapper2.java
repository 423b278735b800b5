package com.renvivel.perfectlib;

/**
 * Shared mapper that turns each Throwable into the result of PerfectLib.handleDebugInitError.
 */
public final class ThrowableMapper2 implements iu.e_2 {
    public static final ThrowableMapper2 INSTANCE = new ThrowableMapper2();

    public static iu.e_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object obj) {
        return PerfectLib.handleDebugInitError((Throwable) obj);
    }
}
