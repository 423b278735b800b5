package com.renvivel.perfectlib;

import sku.SkuRecord;

import java.util.HashMap;
import java.util.Map;

/**
 * Takes a HashMap and a SkuRecord as its two arguments, in that order, and passes them with the
 * captured state to SkuHandler.onSkuMapResult.
 */
public final class SkuMapConsumer implements io.reactivex.functions.BiConsumer {
    public final SkuHandler handler;
    public final boolean flag;
    public final Map map;

    public SkuMapConsumer(SkuHandler handler, boolean flag, Map map) {
        this.handler = handler;
        this.flag = flag;
        this.map = map;
    }

    public static io.reactivex.functions.BiConsumer create(SkuHandler handler, boolean flag, Map map) {
        return new SkuMapConsumer(handler, flag, map);
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        SkuHandler.onSkuMapResult(handler, flag, map, (HashMap) obj, (SkuRecord) obj2);
    }
}
