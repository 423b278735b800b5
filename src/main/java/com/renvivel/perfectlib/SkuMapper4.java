package com.renvivel.perfectlib;

import store.SkuStore;

/**
 * Stateless mapper from a SkuStore entry. Other input throws ClassCastException.
 */
public final class SkuMapper4 implements com.google.common.base.Function {

    public static final SkuMapper4 INSTANCE = new SkuMapper4();

    public static com.google.common.base.Function getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object entry) {
        return SkuHandler.fromEntry((SkuStore.Entry) entry);
    }
}
