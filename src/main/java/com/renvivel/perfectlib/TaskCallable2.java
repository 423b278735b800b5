package com.renvivel.perfectlib;

import sku.Sku;

import java.util.concurrent.Callable;

/**
 * Callable that runs SkuCacheStrategyHelper.refreshSku for the stored Sku only when called.
 */
public final class TaskCallable2
    implements Callable
{
    public final Sku sku;

    public TaskCallable2(Sku sku)
    {
        this.sku = sku;
    }

    public static Callable create(Sku sku)
    {
        return new TaskCallable2(sku);
    }

    @Override
    public final Object call()
    {
        return SkuCacheStrategyHelper.markSkuDownloading(this.sku);
    }
}
