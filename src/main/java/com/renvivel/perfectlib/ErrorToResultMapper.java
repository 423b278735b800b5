/*
 * Stateless error mapper: each Throwable is passed to PerfectLib.handleSkuClearError, and its
 * return value becomes the mapped result.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

public final class ErrorToResultMapper implements Function {
    /**
     * One shared instance, handed out by get().
     */
    public static final ErrorToResultMapper instance = new ErrorToResultMapper();

    public ErrorToResultMapper() {
    }

    public static Function get() {
        return instance;
    }

    @Override // io.reactivex.functions.Function
    public Object apply(Object obj) {
        return PerfectLib.handleSkuClearError((Throwable) obj);
    }
}
