/*
 * Stateless error mapper: each Throwable goes to PerfectLib.handleTaskDisposeError and its return
 * value is emitted; one INSTANCE is shared.
 */
package com.renvivel.perfectlib;

public final class ThrowableTaskDisposeErrorMapper implements io.reactivex.functions.Function {
    public ThrowableTaskDisposeErrorMapper() {
    }

    public static io.reactivex.functions.Function getInstance() {
        return INSTANCE;
    }

    public static final ThrowableTaskDisposeErrorMapper INSTANCE = new ThrowableTaskDisposeErrorMapper();

    @Override
    public final java.lang.Object apply(java.lang.Object p0) {
        return PerfectLib.handleTaskDisposeError((Throwable) p0);
    }
}
