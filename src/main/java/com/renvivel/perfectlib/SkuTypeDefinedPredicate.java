package com.renvivel.perfectlib;

import functions.ResultPredicate;
import types.SkuType;

/**
 * Passes only SKU types that ContentPreloader treats as defined; the input must be a SkuType.
 */
public final class SkuTypeDefinedPredicate implements ResultPredicate {
    public static final SkuTypeDefinedPredicate instance = new SkuTypeDefinedPredicate();

    public SkuTypeDefinedPredicate() {
    }

    public static ResultPredicate getInstance() {
        return instance;
    }

    @Override
    public final boolean test(Object obj) {
        return ContentPreloader.isDefinedSkuType((SkuType) obj);
    }
}
