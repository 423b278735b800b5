/*
 * Stateless Rx filter, shared through one static instance, that lets a SkuType through only when
 * ContentPreloader.isDefinedSkuType returns true for it.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Predicate;
import types.SkuType;

public final class SkuTypeDefinedPredicate implements Predicate {
    public static final SkuTypeDefinedPredicate instance = new SkuTypeDefinedPredicate();

    public SkuTypeDefinedPredicate() {
    }

    public static Predicate getInstance() {
        return instance;
    }

    @Override
    public final boolean test(Object obj) {
        return ContentPreloader.isDefinedSkuType((SkuType) obj);
    }
}
