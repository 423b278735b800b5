package com.renvivel.perfectlib;

public final class ErrorFunction2 implements io.reactivex.functions.Function {
    public static final ErrorFunction2 INSTANCE = new ErrorFunction2();

    public static io.reactivex.functions.Function getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object t) {
        return com.renvivel.perfectlib.internal.NetworkErrors.toPublicError((Throwable) t);
    }
}
