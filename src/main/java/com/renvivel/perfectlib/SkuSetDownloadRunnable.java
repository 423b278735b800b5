/*
 * Action that, when run, calls collectPattern with the downloader, Sku, listener and SKU-set map
 * stored at construction, in that order.
 */
package com.renvivel.perfectlib;

import java.util.Map;

public final class SkuSetDownloadRunnable implements io.reactivex.functions.Action {
    public final SkuSetDownloader downloader;

    public final sku.Sku task;
    public final app.palette2.AlviRel listener;
    /**
     * The map is held by reference, so entries added before the run are visible to collectPattern.
     * Any entries it adds are visible to the caller as well.
     */
    public final Map skuSetMap;

    public SkuSetDownloadRunnable(SkuSetDownloader downloader, sku.Sku task, app.palette2.AlviRel listener, Map skuSetMap) {
        this.downloader = downloader;
        this.task = task;
        this.listener = listener;
        this.skuSetMap = skuSetMap;
    }

    public static io.reactivex.functions.Action create(SkuSetDownloader downloader, sku.Sku task, app.palette2.AlviRel listener, Map skuSetMap) {
        return new SkuSetDownloadRunnable(downloader, task, listener, skuSetMap);
    }

    @Override
    public void run() {
        SkuSetDownloader.collectPattern(downloader, task, listener, skuSetMap);
    }
}
