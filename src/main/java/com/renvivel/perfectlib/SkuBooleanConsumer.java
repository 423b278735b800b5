package com.renvivel.perfectlib;

public final class SkuBooleanConsumer implements Functions.Consumer {
    public static final SkuBooleanConsumer INSTANCE = new SkuBooleanConsumer();

    public static Functions.Consumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object item) {
        // Shared stateless instance; items must be Boolean, or the cast throws.
        SkuHandler.handleNeedToUpdate((Boolean) item);
    }
}
