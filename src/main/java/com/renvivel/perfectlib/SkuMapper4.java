package com.renvivel.perfectlib;

import store.SkuStore;

/**
 * Stateless mapper from a SkuStore entry. Other input throws ClassCastException.
 */
public final class SkuMapper4 implements pt.a_2 {

    public static final SkuMapper4 INSTANCE = new SkuMapper4();

    public static pt.a_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object entry) {
        return SkuHandler.fromEntry((SkuStore.Entry) entry);
    }
}
