/*
 * Stateless Function singleton that converts each DigestResponse.Entry to what
 * SkuHandler.toSkuInfo returns; a non-Entry input fails the cast.
 */
package com.renvivel.perfectlib;

import products.DigestResponse;
import io.reactivex.functions.Function;

public final class SkuDigestEntryInfoMapper implements Function {
    public static final SkuDigestEntryInfoMapper instance = new SkuDigestEntryInfoMapper();

    public static Function getInstance() {
        return instance;
    }

    @Override
    public final Object apply(Object obj) {
        return SkuHandler.toSkuInfo((DigestResponse.Entry) obj);
    }
}
