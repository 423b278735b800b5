package com.renvivel.perfectlib;

import app.palette.MakeupPattern;

import java.util.Map;

/**
 * Looks up the sub palette for each received MakeupPattern in the captured map, using
 * VtoPattern.SubPalette.findPalette.
 */
public final class PatternMapper2 implements io.reactivex.functions.Function {
    public final Map map;

    public PatternMapper2(Map map) {
        this.map = map;
    }

    public static io.reactivex.functions.Function create(Map map) {
        return new PatternMapper2(map);
    }

    @Override
    public final Object apply(Object obj) {
        return VtoPattern.SubPalette.matchSku(map, (MakeupPattern) obj);
    }
}
