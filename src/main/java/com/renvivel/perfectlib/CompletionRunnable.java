/*
 * RxJava Action that, when run, logs the end of a download-then-update pass for the captured
 * SkuRecord through SkuCacheStrategyHelper.logDownloadThenUpdateEnd.
 */
package com.renvivel.perfectlib;

import sku.SkuRecord;

public final class CompletionRunnable implements io.reactivex.functions.Action {

    public final SkuRecord task;

    public CompletionRunnable(SkuRecord task) {
        this.task = task;
    }

    public static io.reactivex.functions.Action create(SkuRecord task) {
        return new CompletionRunnable(task);
    }

    @Override
    public final void run() {
        SkuCacheStrategyHelper.logDownloadThenUpdateEnd(task);
    }
}
