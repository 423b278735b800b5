/*
 * Function that ignores its input and returns SkuHandler.mergeMaps of two maps captured at
 * creation. The same two Map objects are passed on every call, in constructor order, with firstMap
 * as the first argument.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

import java.util.Map;

public final class SkuMapCombiner
    implements Function
{
    public final Map firstMap;
    public final Map secondMap;

    public SkuMapCombiner(Map firstMap, Map secondMap)
    {
        this.firstMap = firstMap;
        this.secondMap = secondMap;
    }

    public static Function create(Map firstMap, Map secondMap)
    {
        return new SkuMapCombiner(firstMap, secondMap);
    }

    @Override
    public final Object apply(Object input)
    {
        return SkuHandler.mergeMaps(this.firstMap, this.secondMap);
    }
}
