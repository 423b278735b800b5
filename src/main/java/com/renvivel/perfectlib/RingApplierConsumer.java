package com.renvivel.perfectlib;

public final class RingApplierConsumer implements iu.d_2 {
    public static final RingApplierConsumer instance = new RingApplierConsumer();

    public static iu.d_2 instance() {
        return instance;
    }

    /**
     * The emitted value is ignored. Every emission triggers another resource preload.
     */
    @Override
    public void accept(Object obj) {
        RingVtoApplier.preloadResources();
    }
}
