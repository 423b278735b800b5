package com.renvivel.perfectlib;

import common.Result;
import functions.ResultPredicate;

/**
 * Keeps only Result values whose isSuccess() is true. A null element throws NullPointerException.
 */
public final class ResultSuccessFilter implements ResultPredicate {
    public static final ResultSuccessFilter INSTANCE = new ResultSuccessFilter();

    public static ResultPredicate getInstance() {
        return INSTANCE;
    }

    @Override
    public final boolean test(Object obj) {
        return ((Result) obj).isSuccess();
    }
}
