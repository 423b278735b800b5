/*
 * Stateless RxJava function, shared through one instance, that ignores its input and returns
 * NailLookHandler.emptyCompletable() for every item.
 */
package com.renvivel.perfectlib;

public final class NailLookSupplier implements io.reactivex.functions.Function {
    public static final NailLookSupplier INSTANCE;

    public static io.reactivex.functions.Function instance() {
        return NailLookSupplier.INSTANCE;
    }

    @Override
    public final Object apply(final Object object) {
        return NailLookHandler.emptyCompletable();
    }

    static {
        INSTANCE = new NailLookSupplier();
    }
}
