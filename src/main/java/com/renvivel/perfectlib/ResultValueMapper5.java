package com.renvivel.perfectlib;

import io.reactivex.functions.Function;
import app.sku2.Result;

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
        // Input must be a Result, otherwise the cast throws.
        return ((Result) obj).getValue();
    }
}
