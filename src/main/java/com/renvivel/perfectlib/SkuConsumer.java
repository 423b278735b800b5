/*
 * Consumer that ignores the emitted value and calls SkuHandler.handleBatchResult with the captured
 * batch item.
 */
package com.renvivel.perfectlib;

import batches.SkuBatch;
import io.reactivex.functions.Consumer;

public final class SkuConsumer implements Consumer
{
    public final SkuBatch.SkuBatchItem callback;

    public SkuConsumer(final SkuBatch.SkuBatchItem callback)
    {
        this.callback = callback;
    }

    public static Consumer create(final SkuBatch.SkuBatchItem callback)
    {
        return new SkuConsumer(callback);
    }

    @Override
    public final void accept(final Object value)
    {
        // Each emission triggers one call, with the same item every time.
        SkuHandler.handleBatchResult(callback);
    }
}
