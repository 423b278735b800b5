package com.renvivel.perfectlib;

import app.palette.MakeupPattern;

import java.util.Map;

/**
 * Looks up the SKU for each received MakeupPattern's palette in the captured map, using
 * VtoPattern.SubPalette.matchSku.
 */
public final class PatternMatchSkuMapper implements io.reactivex.functions.Function {
    public final Map map;

    public PatternMatchSkuMapper(Map map) {
        this.map = map;
    }

    public static io.reactivex.functions.Function create(Map map) {
        return new PatternMatchSkuMapper(map);
    }

    @Override
    public final Object apply(Object obj) {
        return VtoPattern.SubPalette.matchSku(map, (MakeupPattern) obj);
    }
}
