/*
 * Callable that defers SkuHandler.loadSkus until call runs, passing the shared AtomicInteger
 * counter, two ResultTypes.SkuPairResult values and the progress listener captured at
 * construction. The result of loadSkus is returned unchanged.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

public final class SkuLoadTask implements Callable {

    /**
     * Held by reference, not copied, so tasks built with the same AtomicInteger share one counter
     * with the caller.
     */
    public final AtomicInteger counter;

    public final ResultTypes.SkuPairResult firstResult;

    /**
     * Passed after firstResult, in the constructor's order.
     */
    public final ResultTypes.SkuPairResult secondResult;

    public final app.download2.ProgressListener progressListener;

    public SkuLoadTask(AtomicInteger atomicInteger, ResultTypes.SkuPairResult skuPairResult, ResultTypes.SkuPairResult skuPairResult2, app.download2.ProgressListener progressListener) {
        this.counter = atomicInteger;
        this.firstResult = skuPairResult;
        this.secondResult = skuPairResult2;
        this.progressListener = progressListener;
    }

    public static Callable create(AtomicInteger atomicInteger, ResultTypes.SkuPairResult skuPairResult, ResultTypes.SkuPairResult skuPairResult2, app.download2.ProgressListener progressListener) {
        return new SkuLoadTask(atomicInteger, skuPairResult, skuPairResult2, progressListener);
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        return SkuHandler.loadSkus(this.counter, this.firstResult, this.secondResult, this.progressListener);
    }
}
