/*
 * Stateless shared error consumer whose only action is passing the failure to
 * SkuHandler.logSkuError, and input that is not a Throwable throws ClassCastException.
 */
package com.renvivel.perfectlib;

public final class SkuErrorConsumer4 implements io.reactivex.functions.Consumer {

    public static final SkuErrorConsumer4 INSTANCE = new SkuErrorConsumer4();

    public static io.reactivex.functions.Consumer getInstance() {
        return INSTANCE;
    }

    @Override
    public final void accept(Object throwable) {
        SkuHandler.logSkuError((Throwable) throwable);
    }
}
