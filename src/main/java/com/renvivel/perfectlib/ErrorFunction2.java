package com.renvivel.perfectlib;

public final class ErrorFunction2 implements iu.e_2 {
    public static final ErrorFunction2 INSTANCE = new ErrorFunction2();

    public static iu.e_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object t) {
        return SkuHandler.mapThrowable((Throwable) t);
    }
}
