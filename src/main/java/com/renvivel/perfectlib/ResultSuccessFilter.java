/*
 * A shared, stateless RxJava Predicate that lets through only app.sku2.Result elements whose
 * isSuccess() returns true; other element types fail the cast.
 */
package com.renvivel.perfectlib;

import app.sku2.Result;
import io.reactivex.functions.Predicate;

public final class ResultSuccessFilter implements Predicate {
    public static final ResultSuccessFilter INSTANCE = new ResultSuccessFilter();

    public static Predicate getInstance() {
        return INSTANCE;
    }

    @Override
    public final boolean test(Object obj) {
        return ((Result) obj).isSuccess();
    }
}
