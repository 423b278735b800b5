package com.renvivel.perfectlib;

import app.result.Result;

/**
 * Shared stateless mapper that unwraps each Result to its value.
 */
public final class ResultValueMapper2 implements iu.e_2 {
    public static final ResultValueMapper2 INSTANCE = new ResultValueMapper2();

    public static iu.e_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object obj) {
        return ((Result) obj).getValue();
    }
}
