/*
 * Function that carries out one step of a sku set download. Each emitted ConcurrentHashMap is
 * passed to SkuHandler.downloadSkuSetsFromMap, after the eight values captured at creation, and
 * whatever that returns becomes the mapped value. The captured list, maps, callback, counter and
 * cache are held by reference, so their contents are read when apply runs.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.InternalCache;
import io.reactivex.functions.Function;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class SkuSetMapper implements Function
{
    public final SkuHandler handler;
    public final List skus;
    public final Map skuMap;
    public final SkuHandler.DownloadSkuSetsCallback callback;
    public final AtomicInteger counter;
    /**
     * The counter is a shared AtomicInteger, while count is a plain int copied at creation; later
     * changes to the caller's size value are not seen.
     */
    public final int count;
    public final InternalCache session;
    public final boolean force;
    public final Map options;

    /**
     * The parameter order must match create and downloadSkuSetsFromMap. The list, map and options
     * share raw types, so a misplaced argument compiles without error.
     */
    public SkuSetMapper(final SkuHandler handler, final List list, final Map map, final SkuHandler.DownloadSkuSetsCallback callback, final AtomicInteger integer, final int size, final InternalCache session, final boolean force, final Map options)
    {
        //noinspection AssignmentOrReturnOfFieldWithMutableType
        this.handler = handler;
        //noinspection AssignmentOrReturnOfFieldWithMutableType
        this.skus = list;
        //noinspection AssignmentOrReturnOfFieldWithMutableType
        this.skuMap = map;
        //noinspection AssignmentOrReturnOfFieldWithMutableType
        this.callback = callback;
        //noinspection AssignmentOrReturnOfFieldWithMutableType
        this.counter = integer;
        this.count = size;
        //noinspection AssignmentOrReturnOfFieldWithMutableType
        this.session = session;
        this.force = force;
        //noinspection AssignmentOrReturnOfFieldWithMutableType
        this.options = options;
    }

    public static Function create(final SkuHandler handler, final List list, final Map skuMap, final SkuHandler.DownloadSkuSetsCallback callback, final AtomicInteger counter, final int count, final InternalCache session, final boolean force, final Map options)
    {
        return new SkuSetMapper(handler, list, skuMap, callback, counter, count, session, force, options);
    }

    @Override
    public final Object apply(final Object value)
    {
        // The emitted map goes last, after all the captured values. A value that is not a
        // ConcurrentHashMap throws ClassCastException.
        return SkuHandler.downloadSkuSetsFromMap(handler, skus, skuMap, callback, counter, count, session, force, options, (ConcurrentHashMap)value);
    }
}
