package com.renvivel.perfectlib;

import sku.SkuResponse;

public final class SkuResponseMapper implements io.reactivex.functions.Function {
    public static final SkuResponseMapper INSTANCE = new SkuResponseMapper();

    public static MappingFunction getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(final Object object) {
        return SkuHandler.mapSkuResponse((sku.Sku) object);
    }
}
