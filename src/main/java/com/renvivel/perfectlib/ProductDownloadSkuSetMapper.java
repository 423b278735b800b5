/*
 * Shared stateless RxJava mapper that turns each SkuSet result into the output of
 * SkuCacheStrategyHelper.downloadSkuSet.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

public final class ProductDownloadSkuSetMapper implements Function {
    public static final ProductDownloadSkuSetMapper INSTANCE = new ProductDownloadSkuSetMapper();

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(final Object object) {
        // Inputs that are not a SkuSet fail the cast.
        return SkuCacheStrategyHelper.downloadSkuSet((app.skuset.ResultHolder.SkuSet) object);
    }
}
