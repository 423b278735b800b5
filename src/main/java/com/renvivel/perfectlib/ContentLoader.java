/*
 * Callable that looks up the mapped product id for one captured key through
 * ProductMappingUtility.getMappedProductId.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class ContentLoader implements Callable
{
    public final String key;

    public ContentLoader(final String key)
    {
        this.key = key;
    }

    public static Callable create(final String key)
    {
        return new ContentLoader(key);
    }

    @Override
    public final Object call()
    {
        // The lookup runs on the calling thread at call time, not at creation.
        return ProductMappingUtility.getMappedProductId(key);
    }
}
