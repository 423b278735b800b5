package com.renvivel.perfectlib;

public final class ValidResultFilter implements iu.f_2 {
    public static final ValidResultFilter instance = new ValidResultFilter();

    public static iu.f_2 instance() {
        return instance;
    }

    /**
     * Passes only elements whose d() returns true. Input must be a pt.d_2.
     */
    @Override
    public boolean test(Object obj) {
        return ((pt.d_2) obj).d();
    }
}
