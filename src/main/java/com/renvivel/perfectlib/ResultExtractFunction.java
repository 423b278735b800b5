package com.renvivel.perfectlib;

public final class ResultExtractFunction implements com.google.common.base.Function {
    public static final ResultExtractFunction INSTANCE = new ResultExtractFunction();

    public static com.google.common.base.Function getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object obj) {
        // Input must be a stored SKU set (app.skuset.SkuSet). The shared stateless INSTANCE is reused wherever items
        // are extracted.
        return SkuCacheStrategyHelper.getSetGuid((app.skuset.SkuSet) obj);
    }
}
