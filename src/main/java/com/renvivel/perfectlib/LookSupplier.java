package com.renvivel.perfectlib;

/**
 * Stateless RxJava function, shared through one instance, that ignores its input and returns
 * LookHandler.emptyCompletable() for every item.
 */
public final class LookSupplier implements io.reactivex.functions.Function {
    public static final LookSupplier INSTANCE;

    public static io.reactivex.functions.Function instance() {
        return LookSupplier.INSTANCE;
    }

    @Override
    public final Object apply(final Object object) {
        return LookHandler.emptyCompletable();
    }

    static {
        INSTANCE = new LookSupplier();
    }
}
