/*
 * Stateless shared Guava Function that turns a SkuStore.Entry into the result of
 * SkuHandler.fromEntry, and other input types throw ClassCastException.
 */
package com.renvivel.perfectlib;

import store.SkuStore;

public final class SkuStoreEntryMapper implements com.google.common.base.Function {

    public static final SkuStoreEntryMapper INSTANCE = new SkuStoreEntryMapper();

    public static com.google.common.base.Function getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object entry) {
        return SkuHandler.fromEntry((SkuStore.Entry) entry);
    }
}
