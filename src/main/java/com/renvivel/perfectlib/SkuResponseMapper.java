/*
 * Shared stateless function that converts each sku.Sku emission with SkuHandler.mapSkuResponse.
 */
package com.renvivel.perfectlib;

public final class SkuResponseMapper implements io.reactivex.functions.Function {
    public static final SkuResponseMapper INSTANCE = new SkuResponseMapper();

    public static io.reactivex.functions.Function getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(final Object object) {
        // Other input types fail the cast.
        return SkuHandler.mapSkuResponse((sku.Sku) object);
    }
}
