/*
 * Wraps one Sku so a scheduler can run the marking step later. call() returns whatever
 * markSkuDownloading returns for that Sku.
 */
package com.renvivel.perfectlib;

import sku.Sku;

import java.util.concurrent.Callable;

/**
 * Callable that runs SkuCacheStrategyHelper.markSkuDownloading for the stored Sku only when called.
 */
public final class TaskMarkSkuDownloadingCallable
    implements Callable
{
    public final Sku sku;

    public TaskMarkSkuDownloadingCallable(Sku sku)
    {
        this.sku = sku;
    }

    public static Callable create(Sku sku)
    {
        return new TaskMarkSkuDownloadingCallable(sku);
    }

    @Override
    public final Object call()
    {
        // Each call invokes the helper again with the same Sku. Nothing here stops a second call.
        return SkuCacheStrategyHelper.markSkuDownloading(this.sku);
    }
}
