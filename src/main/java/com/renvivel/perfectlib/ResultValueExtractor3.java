package com.renvivel.perfectlib;

/**
 * Stateless and shared. Input that is not a pt.d_2 throws ClassCastException.
 */
public final class ResultValueExtractor3 implements iu.e_2 {

    public static final ResultValueExtractor3 INSTANCE = new ResultValueExtractor3();

    public static iu.e_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object optional) {
        return ((pt.d_2) optional).c();
    }
}
