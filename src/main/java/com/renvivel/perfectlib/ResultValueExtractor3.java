package com.renvivel.perfectlib;

/**
 * Stateless and shared. Input that is not a com.google.common.base.Optional throws ClassCastException.
 */
public final class ResultValueExtractor3 implements io.reactivex.functions.Function {

    public static final ResultValueExtractor3 INSTANCE = new ResultValueExtractor3();

    public static io.reactivex.functions.Function getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object optional) {
        return ((com.google.common.base.Optional) optional).get();
    }
}
