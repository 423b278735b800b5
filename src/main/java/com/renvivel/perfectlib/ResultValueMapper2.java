/*
 * Shared stateless mapper that casts each item to app.sku2.Result and replaces it with the value
 * returned by its getValue().
 */
package com.renvivel.perfectlib;

import app.sku2.Result;

public final class ResultValueMapper2 implements io.reactivex.functions.Function {
    public static final ResultValueMapper2 INSTANCE = new ResultValueMapper2();

    public static io.reactivex.functions.Function getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object obj) {
        return ((Result) obj).getValue();
    }
}
