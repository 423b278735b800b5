package com.renvivel.perfectlib;

public final class ErrorWrapFunction implements io.reactivex.functions.Function {
    public static final ErrorWrapFunction INSTANCE = new ErrorWrapFunction();

    public static io.reactivex.functions.Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object item) {
        // Maps each Throwable to the value produced by NetworkErrors.toPublicError; holds no state.
        return com.renvivel.perfectlib.internal.NetworkErrors.toPublicError((Throwable) item);
    }
}
