/*
 * Error consumer for a look download. The Throwable is handed to LookHandler.onDownloadLooksError,
 * together with the callback and the two maps captured at creation.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;
import java.util.Map;

public final class LookErrorHandler implements Consumer
{
    public final LookHandler.DownloadLooksCallback callback;
    /**
     * Both maps are kept by reference, so the error handler sees their contents as they stand when
     * the error arrives, not as they were when this object was built.
     */
    public final Map looks;
    public final Map cache;

    public LookErrorHandler(final LookHandler.DownloadLooksCallback callback, final Map looks, final Map cache)
    {
        //noinspection AssignmentOrReturnOfFieldWithMutableType
        this.callback = callback;
        this.looks = looks;
        this.cache = cache;
    }

    public static Consumer create(final LookHandler.DownloadLooksCallback callback, final Map looks, final Map cache)
    {
        return new LookErrorHandler(callback, looks, cache);
    }

    @Override
    public final void accept(final Object value)
    {
        // A value that is not a Throwable throws ClassCastException instead of reaching the
        // callback.
        LookHandler.onDownloadLooksError(callback, looks, cache, (Throwable)value);
    }
}
