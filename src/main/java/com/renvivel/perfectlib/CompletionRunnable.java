package com.renvivel.perfectlib;

import sku.AppContext;

/**
 * Logs the end of a download-then-update run for the task captured at construction.
 */
public final class CompletionRunnable implements io.reactivex.functions.Action {

    public final AppContext task;

    public CompletionRunnable(AppContext task) {
        this.task = task;
    }

    public static io.reactivex.functions.Action create(AppContext task) {
        return new CompletionRunnable(task);
    }

    @Override
    public final void run() {
        SkuCacheStrategyHelper.logDownloadThenUpdateEnd(task);
    }
}
