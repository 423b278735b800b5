/*
 * Stateless singleton mapping step that turns each Throwable into the value returned by
 * PerfectLib.handleCleanUpError, for use where an error must become a value, such as
 * onErrorReturn.
 */
package com.renvivel.perfectlib;

public final class ThrowableToResultMapper implements io.reactivex.functions.Function {

    public static final ThrowableToResultMapper INSTANCE = new ThrowableToResultMapper();

    public static io.reactivex.functions.Function getInstance() {
        return INSTANCE;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        return PerfectLib.handleCleanUpError((Throwable) obj);
    }
}
