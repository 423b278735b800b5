/*
 * Consumer that passes each emitted android.util.Pair to SkuHandler.handleSkuPair, together with
 * the SkuPairResult captured at creation.
 */
package com.renvivel.perfectlib;

import android.util.Pair;
import io.reactivex.functions.Consumer;
import results.SkuPairResult;

public final class SkuPairConsumer implements Consumer {
    public final SkuPairResult pairResult;

    public SkuPairConsumer(SkuPairResult skuPairResult) {
        this.pairResult = skuPairResult;
    }

    public static Consumer create(SkuPairResult skuPairResult) {
        return new SkuPairConsumer(skuPairResult);
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) {
        // Every emission reaches the same SkuPairResult object; non-Pair input throws
        // ClassCastException.
        SkuHandler.handleSkuPair(this.pairResult, (Pair) obj);
    }
}
