package com.renvivel.perfectlib;

import functional.Function;

/**
 * Stateless, so one shared instance serves every caller. Each Throwable goes through
 * handleSkuClearError.
 */
public final class ErrorToResultMapper implements Function {
    public static final ErrorToResultMapper instance = new ErrorToResultMapper();

    public ErrorToResultMapper() {
    }

    public static Function get() {
        return instance;
    }

    @Override // functional.Function
    public Object apply(Object obj) {
        return PerfectLib.handleSkuClearError((Throwable) obj);
    }
}
