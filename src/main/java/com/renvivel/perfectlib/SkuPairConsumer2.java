/*
 * Consumer that passes each emitted Pair, together with the captured SkuPairResult, to
 * SkuHandler.handleSkuPairResult.
 */
package com.renvivel.perfectlib;

import android.util.Pair;
import io.reactivex.functions.Consumer;
import pairs.SkuPairResult;

public final class SkuPairConsumer2 implements Consumer
{
    public final SkuPairResult callback;

    public SkuPairConsumer2(final SkuPairResult callback)
    {
        this.callback = callback;
    }

    public static Consumer create(final SkuPairResult callback)
    {
        return new SkuPairConsumer2(callback);
    }

    @Override
    public final void accept(final Object value)
    {
        // A value that is not a Pair throws ClassCastException.
        SkuHandler.handleSkuPairResult(callback, (Pair)value);
    }
}
