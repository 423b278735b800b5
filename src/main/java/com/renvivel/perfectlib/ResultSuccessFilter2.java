/*
 * Applies the same test as ResultSuccessFilter in a separate singleton: a Result passes when
 * isSuccess() returns true, and a non-Result element throws ClassCastException.
 */
package com.renvivel.perfectlib;

import app.sku2.Result;
import io.reactivex.functions.Predicate;

public final class ResultSuccessFilter2 implements Predicate {
    public static final ResultSuccessFilter2 INSTANCE = new ResultSuccessFilter2();

    public static Predicate getInstance() {
        return INSTANCE;
    }

    @Override
    public final boolean test(Object obj) {
        return ((Result) obj).isSuccess();
    }
}
