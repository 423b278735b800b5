package com.renvivel.perfectlib;

import io.reactivex.functions.Function;
import sku.SkuResponse;

public final class ProductMapper2 implements Function {
    public static final ProductMapper2 INSTANCE = new ProductMapper2();

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(final Object object) {
        return SkuSetDownloader.downloadSkuSet((SkuResponse.SkuSet) object);
    }
}
