/*
 * Stateless BiConsumer shared through one instance. It adds data from a VtoSettingResult into a
 * HashMap through SkuHandler.addSkuFromResult, with the container-then-item signature that collect
 * uses.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.BiConsumer;
import java.util.HashMap;

public final class SkuMapAddResultConsumer implements BiConsumer
{
    public static final SkuMapAddResultConsumer INSTANCE = new SkuMapAddResultConsumer();
    public SkuMapAddResultConsumer()
    {
    }

    public static BiConsumer instance()
    {
        return INSTANCE;
    }

    @Override
    public final void accept(final Object left, final Object right)
    {
        // Because the instance is shared, all state lives in the map argument. A HashMap is not
        // synchronized, so concurrent uses on one map need ordering from outside.
        SkuHandler.addSkuFromResult((HashMap)left, (mapping.ProductMappingDatabase.VtoSettingResult)right);
    }
}
