/*
 * Stateless shared function that maps an HttpRequestTask.HttpResponse to whatever
 * NailLookHandler.isModifiedResponse returns for it, and other input throws ClassCastException.
 */
package com.renvivel.perfectlib;

import app.download2.HttpRequestTask;

public final class NailResultMapper implements io.reactivex.functions.Function {

    public static final NailResultMapper INSTANCE = new NailResultMapper();

    public static io.reactivex.functions.Function getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object response) {
        return NailLookHandler.isModifiedResponse((HttpRequestTask.HttpResponse) response);
    }
}
