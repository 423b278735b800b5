/*
 * Stateless Consumer that hands each Boolean it receives to SkuHandler.handleFlag; one shared
 * INSTANCE serves every subscriber.
 */
package com.renvivel.perfectlib;

public final class SkuFlagConsumer implements io.reactivex.functions.Consumer {
    public SkuFlagConsumer() {
    }

    public static io.reactivex.functions.Consumer getInstance() {
        return INSTANCE;
    }

    public static final SkuFlagConsumer INSTANCE = new SkuFlagConsumer();

    @Override
    public final void accept(java.lang.Object p0) {
        SkuHandler.handleFlag((Boolean) p0);
    }
}
