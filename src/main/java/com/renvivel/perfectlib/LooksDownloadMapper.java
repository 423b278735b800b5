/*
 * Holds references, not copies, of both maps and the AtomicInteger, so every emission passed to
 * LookHandler.createLookInfo sees the same shared objects, along with the fixed count and
 * callback.
 */
package com.renvivel.perfectlib;

import app.makeup.metadata.AlviRelMetadata;
import io.reactivex.functions.Function;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Converts each AlviRelMetadata into look info and reports progress through
 * LookHandler.createLookInfoAndReport.
 */
public final class LooksDownloadMapper implements Function {
    public final LookHandler.DownloadLooksCallback callback;
    public final AtomicInteger counter;
    public final LookHandler lookHandler;
    public final Map map;
    public final int count;
    public final Map otherMap;

    /**
     * Fields are assigned in a different order from the parameters; create() keeps the
     * constructor's order: handler, map, callback, counter, count, second map.
     */
    public LooksDownloadMapper(LookHandler lookHandler, Map map, LookHandler.DownloadLooksCallback downloadLooksCallback, AtomicInteger atomicInteger, int i, Map map2) {
        this.lookHandler = lookHandler;
        this.callback = downloadLooksCallback;
        this.counter = atomicInteger;
        this.map = map;
        this.count = i;
        this.otherMap = map2;
    }

    public static Function create(LookHandler lookHandler, Map map, LookHandler.DownloadLooksCallback downloadLooksCallback, AtomicInteger atomicInteger, int i, Map map2) {
        return new LooksDownloadMapper(lookHandler, map, downloadLooksCallback, atomicInteger, i, map2);
    }

    @Override // io.reactivex.functions.Function
    public Object apply(Object obj) {
        // Input must be AlviRelMetadata; the metadata is passed last, after the six captured
        // values.
        return LookHandler.createLookInfo(this.lookHandler, this.map, this.callback, this.counter, this.count, this.otherMap, (AlviRelMetadata) obj);
    }
}
