package com.renvivel.perfectlib;

public final class ValidResultFilter implements io.reactivex.functions.Predicate {
    public static final ValidResultFilter instance = new ValidResultFilter();

    public static io.reactivex.functions.Predicate instance() {
        return instance;
    }

    /**
     * Passes only elements whose d() returns true. Input must be a com.google.common.base.Optional.
     */
    @Override
    public boolean test(Object obj) {
        return ((com.google.common.base.Optional) obj).isPresent();
    }
}
