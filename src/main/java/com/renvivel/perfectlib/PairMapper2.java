/*
 * Maps an android Pair to the result of mapPairWithLookup, using the Map stored at construction as
 * the lookup.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

import java.util.Map;

public final class PairMapper2 implements io.reactivex.functions.Function {
    public final Map map;

    public PairMapper2(Map map) {
        this.map = map;
    }

    public static io.reactivex.functions.Function create(Map map) {
        return new PairMapper2(map);
    }

    @Override
    public Object apply(Object pair) {
        return SkuHandler.mapPairWithLookup(map, (Pair) pair);
    }
}
