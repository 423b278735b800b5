/*
 * Maps each AlviRelMetadata to the result of LookHandler.putItemStatus, which also receives the
 * map captured at creation. Every apply call on one instance uses that same Map object.
 */
package com.renvivel.perfectlib;

import app.makeup.metadata.AlviRelMetadata;
import io.reactivex.functions.Function;

import java.util.Map;

public final class LookMapFunction
    implements Function
{
    public final Map map;

    public LookMapFunction(Map map)
    {
        this.map = map;
    }

    public static Function create(Map map)
    {
        return new LookMapFunction(map);
    }

    @Override
    public final Object apply(Object input)
    {
        return LookHandler.putItemStatus(this.map, (AlviRelMetadata)input);
    }
}
