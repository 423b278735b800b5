/*
 * Maps a Throwable to the value NetworkErrors.toPublicError builds from it; getInstance returns
 * the one shared INSTANCE, so callers never need a new object.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.NetworkErrors;

public final class InternalErrorFunction implements io.reactivex.functions.Function {
    public InternalErrorFunction() {
    }

    public static io.reactivex.functions.Function getInstance() {
        return INSTANCE;
    }

    public static final InternalErrorFunction INSTANCE = new InternalErrorFunction();

    /**
     * Passes every Throwable through NetworkErrors.toPublicError. Holds no state, so INSTANCE is
     * shared.
     */
    @Override
    public final java.lang.Object apply(java.lang.Object p0) {
        return NetworkErrors.toPublicError((Throwable) p0);
    }
}
