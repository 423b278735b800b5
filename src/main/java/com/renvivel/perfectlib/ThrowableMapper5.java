package com.renvivel.perfectlib;

public final class ThrowableMapper5 implements io.reactivex.functions.Function {
    public static final ThrowableMapper5 INSTANCE = new ThrowableMapper5();

    public static io.reactivex.functions.Function getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object t) {
        return PerfectLib.handleTutorialClearError((Throwable) t);
    }
}
