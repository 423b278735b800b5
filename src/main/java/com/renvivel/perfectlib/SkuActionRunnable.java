/*
 * Holds one SkuDownloader.SkuResult and, each time run() is called, passes it to
 * SkuHandler.onDownloadComponentSuccess; because it takes no input, it fits RxJava hooks such as
 * doOnComplete.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Action;

public final class SkuActionRunnable implements Action {
    public final SkuDownloader.SkuResult skuResult;

    public SkuActionRunnable(SkuDownloader.SkuResult skuResult) {
        this.skuResult = skuResult;
    }

    public static Action create(SkuDownloader.SkuResult skuResult) {
        return new SkuActionRunnable(skuResult);
    }

    @Override
    public final void run() {
        SkuHandler.onDownloadComponentSuccess(this.skuResult);
    }
}
