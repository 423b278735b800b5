/*
 * Stateless Rx consumer that ignores its item and calls RingVtoApplier.preloadResources, so each
 * emission triggers one preload call.
 */
package com.renvivel.perfectlib;

public final class RingApplierConsumer implements io.reactivex.functions.Consumer {
    public static final RingApplierConsumer instance = new RingApplierConsumer();

    public static io.reactivex.functions.Consumer instance() {
        return instance;
    }

    @Override
    public void accept(Object obj) {
        RingVtoApplier.preloadResources();
    }
}
