/*
 * Action that, when run, calls logDownloadSkuEnd for the Sku stored at construction.
 */
package com.renvivel.perfectlib;

public final class DisposeRunnable implements io.reactivex.functions.Action {
    public final sku.Sku task;

    public DisposeRunnable(sku.Sku task) {
        this.task = task;
    }

    public static io.reactivex.functions.Action create(sku.Sku task) {
        return new DisposeRunnable(task);
    }

    @Override
    public void run() {
        SkuCacheStrategyHelper.logDownloadSkuEnd(task);
    }
}
