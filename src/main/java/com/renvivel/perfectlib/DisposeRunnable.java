package com.renvivel.perfectlib;

/**
 * Action that passes the Sku captured at construction to logDownloadSkuEnd.
 */
public final class DisposeRunnable implements Functional.Action2 {
    public final SkuModels.Sku task;

    public DisposeRunnable(SkuModels.Sku task) {
        this.task = task;
    }

    public static Functional.Action2 create(SkuModels.Sku task) {
        return new DisposeRunnable(task);
    }

    @Override
    public void run() {
        SkuCacheStrategyHelper.logDownloadSkuEnd(task);
    }
}
