/*
 * Shared stateless mapper for an error path: each received Throwable is replaced by whatever
 * PerfectLib.handleDebugInitError returns for it.
 */
package com.renvivel.perfectlib;

public final class ThrowableDebugInitErrorMapper implements io.reactivex.functions.Function {
    public static final ThrowableDebugInitErrorMapper INSTANCE = new ThrowableDebugInitErrorMapper();

    public static io.reactivex.functions.Function getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object obj) {
        return PerfectLib.handleDebugInitError((Throwable) obj);
    }
}
