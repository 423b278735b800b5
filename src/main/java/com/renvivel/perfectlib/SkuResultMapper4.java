/*
 * Stateless Function singleton mapping each ResultHolder.Item through SkuHandler.mapSkuResult; one
 * instance is reused since nothing is captured.
 */
package com.renvivel.perfectlib;

import data.ResultHolder;
import io.reactivex.functions.Function;

public final class SkuResultMapper4 implements Function {
    public static final SkuResultMapper4 instance = new SkuResultMapper4();

    public static Function getInstance() {
        return instance;
    }

    @Override
    public final Object apply(Object obj) {
        return SkuHandler.mapSkuResult((ResultHolder.Item) obj);
    }
}
