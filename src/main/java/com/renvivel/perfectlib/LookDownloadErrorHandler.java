/*
 * Handles a failed metadata fetch within a multi-look download. It captures a list, a map, the
 * download callback, a shared AtomicInteger and an int total, then passes them with the Throwable
 * to LookHandler.onMetadataError and returns that result from apply.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class LookDownloadErrorHandler
    implements Function
{
    public final List list;
    public final Map map;
    public final LookHandler.DownloadLooksCallback callback;
    /**
     * Held by reference, so every handler built with the same counter sees the others' updates,
     * and onMetadataError receives this same object.
     */
    public final AtomicInteger counter;
    /**
     * Fixed at creation and passed unchanged on every call.
     */
    public final int total;

    public LookDownloadErrorHandler(List list, Map map, LookHandler.DownloadLooksCallback callback, AtomicInteger counter, int total)
    {
        this.list = list;
        this.map = map;
        this.callback = callback;
        this.counter = counter;
        this.total = total;
    }

    public static Function create(List list, Map map, LookHandler.DownloadLooksCallback callback, AtomicInteger counter, int total)
    {
        return new LookDownloadErrorHandler(list, map, callback, counter, total);
    }

    @Override
    public final Object apply(Object input)
    {
        return LookHandler.onMetadataError(this.list, this.map, this.callback, this.counter, this.total, (Throwable)input);
    }
}
