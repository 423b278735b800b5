/*
 * Stateless mapper turning each LookStore.Query.Row into the value LookHandler.mapLookRow builds
 * from it; getInstance hands out one shared INSTANCE.
 */
package com.renvivel.perfectlib;

public final class LookHandlerFunction implements io.reactivex.functions.Function {
    public LookHandlerFunction() {
    }

    public static io.reactivex.functions.Function getInstance() {
        return INSTANCE;
    }

    public static final LookHandlerFunction INSTANCE = new LookHandlerFunction();

    @Override
    public final java.lang.Object apply(java.lang.Object p0) {
        return LookHandler.mapLookRow((LookStore.Query.Row) p0);
    }
}
