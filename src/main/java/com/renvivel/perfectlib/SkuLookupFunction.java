/*
 * Stateless Rx mapping step, shared through one static instance, that casts each value to a String
 * and returns SkuHandler.findSku for it.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

public final class SkuLookupFunction implements Function {
    public static final SkuLookupFunction instance = new SkuLookupFunction();
    public SkuLookupFunction() { }

    public static Function getInstance() {
        return instance;
    }

    @Override
    public final Object apply(Object obj) {
        return SkuHandler.findSku((String) obj);
    }
}
