package com.renvivel.perfectlib;

import java.util.Map;

public final class MapPairFunction implements io.reactivex.functions.Function {
    public final Map firstMap;
    public final Map secondMap;

    public MapPairFunction(Map map, Map map2) {
        this.firstMap = map;
        this.secondMap = map2;
    }

    public static io.reactivex.functions.Function create(Map map, Map map2) {
        return new MapPairFunction(map, map2);
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        // Input must be a sku.Sku. Both maps are held by reference and passed unchanged to
        // pairSku for every element.
        return SkuHandler.pairSku(this.firstMap, this.secondMap, (sku.Sku) obj);
    }
}
