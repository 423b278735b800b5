/*
 * Stateless Rx function, shared through one static instance, that turns an incoming Throwable into
 * whatever ContentPreloader.onIdSystemError returns for it.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

public final class IdSystemErrorFunction implements Function {
    public static final IdSystemErrorFunction instance = new IdSystemErrorFunction();
    public IdSystemErrorFunction() { }

    public static Function getInstance() {
        return instance;
    }

    @Override
    public final Object apply(Object obj) {
        return ContentPreloader.onIdSystemError((Throwable) obj);
    }
}
