/*
 * RxJava Consumer that runs SkuHandler.processSkuSets when it receives a value. The arguments are
 * fixed at construction: a name, a refresh flag, two maps, a callback, a shared counter and an
 * index. The received value itself is never read, so each emission repeats the same call.
 */
package com.renvivel.perfectlib;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class DownloadSkuSetsConsumer implements io.reactivex.functions.Consumer {
    public final String skuSetName;
    public final boolean forceRefresh;
    /**
     * Both maps are held by reference, not copied, so changes to them by processSkuSets or by any
     * other holder are shared.
     */
    public final Map firstMap;
    public final Map secondMap;
    public final SkuHandler.DownloadSkuSetsCallback callback;
    /**
     * The AtomicInteger is held by reference and never reset here, so any other holder of the same
     * instance sees its count.
     */
    public final AtomicInteger counter;
    public final int index;

    public DownloadSkuSetsConsumer(String skuSetName, boolean forceRefresh, Map map, Map map2, SkuHandler.DownloadSkuSetsCallback downloadSkuSetsCallback, AtomicInteger atomicInteger, int index) {
        this.skuSetName = skuSetName;
        this.forceRefresh = forceRefresh;
        this.firstMap = map;
        this.secondMap = map2;
        this.callback = downloadSkuSetsCallback;
        this.counter = atomicInteger;
        this.index = index;
    }

    public static io.reactivex.functions.Consumer create(String skuSetName, boolean forceRefresh, Map map, Map map2, SkuHandler.DownloadSkuSetsCallback downloadSkuSetsCallback, AtomicInteger atomicInteger, int index) {
        return new DownloadSkuSetsConsumer(skuSetName, forceRefresh, map, map2, downloadSkuSetsCallback, atomicInteger, index);
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        SkuHandler.processSkuSets(this.skuSetName, this.forceRefresh, this.firstMap, this.secondMap, this.callback, this.counter, this.index);
    }
}
