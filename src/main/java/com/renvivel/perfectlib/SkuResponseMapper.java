package com.renvivel.perfectlib;

import base.MappingFunction;
import sku.SkuResponse;

public final class SkuResponseMapper implements MappingFunction {
    public static final SkuResponseMapper INSTANCE = new SkuResponseMapper();

    public static MappingFunction getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(final Object object) {
        return SkuHandler.mapSkuResponse((sku.Sku) object);
    }
}
