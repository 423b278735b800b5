package com.renvivel.perfectlib;

import io.reactivex.functions.Function;
import common.ResultWrapper;

public final class ResultValueMapper5 implements Function {
    /**
     * Holds no state, so one shared instance is reused everywhere.
     */
    public static final ResultValueMapper5 instance = new ResultValueMapper5();

    public static Function getInstance() {
        return instance;
    }

    @Override
    public final Object apply(Object obj) {
        // Input must be a ResultWrapper, otherwise the cast throws.
        return ((ResultWrapper) obj).getValue();
    }
}
