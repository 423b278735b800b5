/*
 * Callable that holds every input of LookHandler.prepareDownloadLooks, so the work runs only when
 * call is invoked, for example from an executor or RxJava's fromCallable. The handler, callback,
 * count, item list, both maps, the shared AtomicInteger and the InternalCache are captured once
 * and passed on unchanged, in constructor order.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.InternalCache;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

public final class LookDownloadTask implements Callable {

    public final LookHandler lookHandler;

    public final LookHandler.DownloadLooksCallback callback;

    public final int count;

    public final List items;

    public final Map itemMap;

    /**
     * Stored by reference, so any progress recorded in this counter is shared with the code that
     * created the task.
     */
    public final AtomicInteger counter;

    public final InternalCache cache;

    /**
     * Also held by reference; if prepareDownloadLooks adds entries, the caller's map sees them
     * after call returns.
     */
    public final Map resultMap;

    public LookDownloadTask(LookHandler lookHandler, LookHandler.DownloadLooksCallback downloadLooksCallback, int count, List list, Map map, AtomicInteger atomicInteger, InternalCache internalCache, Map map2) {
        this.lookHandler = lookHandler;
        this.callback = downloadLooksCallback;
        this.count = count;
        this.items = list;
        this.itemMap = map;
        this.counter = atomicInteger;
        this.cache = internalCache;
        this.resultMap = map2;
    }

    public static Callable create(LookHandler lookHandler, LookHandler.DownloadLooksCallback downloadLooksCallback, int count, List list, Map map, AtomicInteger atomicInteger, InternalCache internalCache, Map map2) {
        return new LookDownloadTask(lookHandler, downloadLooksCallback, count, list, map, atomicInteger, internalCache, map2);
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        return LookHandler.prepareDownloadLooks(this.lookHandler, this.callback, this.count, this.items, this.itemMap, this.counter, this.cache, this.resultMap);
    }
}
