package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

import java.util.List;

public final class SkuListFunction3
    implements Function
{
    public final List list;

    public SkuListFunction3(List list)
    {
        this.list = list;
    }

    public static Function create(List list)
    {
        return new SkuListFunction3(list);
    }

    @Override
    public final Object apply(Object input)
    {
        // The incoming value is ignored; the result depends only on the list captured at
        // construction.
        return SkuHandler.collectSkus(this.list);
    }
}
