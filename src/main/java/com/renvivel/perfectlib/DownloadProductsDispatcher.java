/*
 * Consumer that forwards each emitted android.util.Pair, together with the captured download
 * callback, to SkuHandler.onProductsDownloaded.
 */
package com.renvivel.perfectlib;

import android.util.Pair;
import io.reactivex.functions.Consumer;

public final class DownloadProductsDispatcher implements Consumer
{
    public final SkuHandler.DownloadProductsCallback callback;

    public DownloadProductsDispatcher(final SkuHandler.DownloadProductsCallback callback)
    {
        this.callback = callback;
    }

    public static Consumer create(final SkuHandler.DownloadProductsCallback callback)
    {
        return new DownloadProductsDispatcher(callback);
    }

    @Override
    public final void accept(final Object value)
    {
        // The Pair is passed whole, and onProductsDownloaded decides what its two parts mean. A
        // value that is not a Pair throws ClassCastException.
        SkuHandler.onProductsDownloaded(callback, (Pair)value);
    }
}
