/*
 * Shared stateless RxJava Function that converts a Throwable through NetworkErrors.toPublicError.
 */
package com.renvivel.perfectlib;

public final class ErrorToPublicFunction implements io.reactivex.functions.Function {
    public static final ErrorToPublicFunction INSTANCE = new ErrorToPublicFunction();

    public static io.reactivex.functions.Function getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object t) {
        // An input that is not a Throwable makes the cast fail.
        return com.renvivel.perfectlib.internal.NetworkErrors.toPublicError((Throwable) t);
    }
}
