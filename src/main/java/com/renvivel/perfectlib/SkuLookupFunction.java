package com.renvivel.perfectlib;

import functions.ValueMapper;

/**
 * Looks up a SKU by guid; the input must be a String.
 */
public final class SkuLookupFunction implements ValueMapper {
    public static final SkuLookupFunction instance = new SkuLookupFunction();
    public SkuLookupFunction() { }

    public static ValueMapper getInstance() {
        return instance;
    }

    @Override
    public final Object apply(Object obj) {
        return SkuHandler.findSku((String) obj);
    }
}
