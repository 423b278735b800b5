/*
 * Stateless shared Function that maps each Sku to the value ContentPreloader.getSkuGuid returns
 * for it. One INSTANCE suffices because nothing is stored per use.
 */
package com.renvivel.perfectlib;

import sku.Sku;
import io.reactivex.functions.Function;

public final class ContentPreloadMapper
    implements Function
{
    public static final ContentPreloadMapper INSTANCE = new ContentPreloadMapper();

    public static Function getInstance()
    {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object input)
    {
        return ContentPreloader.getSkuGuid((Sku)input);
    }
}
