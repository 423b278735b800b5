package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

public final class ProductMapper2 implements Function {
    public static final ProductMapper2 INSTANCE = new ProductMapper2();

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(final Object object) {
        return SkuCacheStrategyHelper.downloadSkuSet((app.skuset.ResultHolder.SkuSet) object);
    }
}
