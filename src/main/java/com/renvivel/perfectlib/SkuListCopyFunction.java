/*
 * Function that ignores its input and returns SkuHandler.collectSkus applied to the list fixed at
 * construction. Every apply call on one instance uses the same List.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

import java.util.List;

public final class SkuListCopyFunction
    implements Function
{
    public final List list;

    public SkuListCopyFunction(List list)
    {
        this.list = list;
    }

    public static Function create(List list)
    {
        return new SkuListCopyFunction(list);
    }

    @Override
    public final Object apply(Object input)
    {
        // input is unused; the result depends only on the captured list.
        return SkuHandler.collectSkus(this.list);
    }
}
