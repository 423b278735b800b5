package com.renvivel.perfectlib;

import io.reactivex.functions.Function;
import app.sku2.Result;

/**
 * Shared stateless unwrapper that returns getValue() of each app.sku2.Result. A null input throws
 * NullPointerException.
 */
public final class ResultValueMapper3 implements Function {
    public static final ResultValueMapper3 instance = new ResultValueMapper3();

    public ResultValueMapper3() {
    }

    public static Function get() {
        return instance;
    }

    @Override // io.reactivex.functions.Function
    public Object apply(Object obj) {
        return ((Result) obj).getValue();
    }
}
