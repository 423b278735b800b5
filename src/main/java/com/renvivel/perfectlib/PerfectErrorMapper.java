/*
 * Stateless RxJava Function, shared through INSTANCE, that maps each Throwable to whatever
 * PerfectLib.handleFlurryStopError returns for it.
 */
package com.renvivel.perfectlib;

public final class PerfectErrorMapper implements io.reactivex.functions.Function {
    public static final PerfectErrorMapper INSTANCE = new PerfectErrorMapper();

    public static io.reactivex.functions.Function getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object t) {
        return PerfectLib.handleFlurryStopError((Throwable) t);
    }
}
