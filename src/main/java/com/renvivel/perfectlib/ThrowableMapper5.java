package com.renvivel.perfectlib;

public final class ThrowableMapper5 implements iu.e_2 {
    public static final ThrowableMapper5 INSTANCE = new ThrowableMapper5();

    public static iu.e_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object t) {
        return PerfectLib.handleTutorialClearError((Throwable) t);
    }
}
