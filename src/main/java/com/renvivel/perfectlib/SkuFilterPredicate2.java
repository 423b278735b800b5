package com.renvivel.perfectlib;

import java.util.Map;

public final class SkuFilterPredicate2 implements pt.f_2 {
    public final Map map;

    public SkuFilterPredicate2(final Map map) {
        this.map = map;
    }

    public static pt.f_2 create(final Map map) {
        return new SkuFilterPredicate2(map);
    }

    @Override
    public final boolean apply(Object t) {
        return SkuHandler.isSkuInMap(map, (ps.f_2.a_2) t);
    }
}
