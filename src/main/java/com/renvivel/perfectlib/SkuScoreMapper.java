/*
 * Rx function that passes each emitted List to SkuHandler.computeSkuScores along with six values
 * fixed at construction and returns that call's result. The two AtomicIntegers are shared by
 * reference, so counts updated during one call carry over to the next item and to any other
 * holder.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.InternalCache;
import app.download2.ProgressListener;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class SkuScoreMapper implements io.reactivex.functions.Function {
    public final InternalCache store;
    public final AtomicInteger counter;
    public final int limit;
    public final ProgressListener options;
    public final AtomicInteger total;
    /**
     * The constructor and create take counter second and total fifth, both AtomicInteger, so
     * swapping them compiles but changes which value computeSkuScores receives in each position.
     */
    public final double ratio;

    public SkuScoreMapper(InternalCache store, AtomicInteger counter, int limit, ProgressListener options, AtomicInteger total, double ratio) {
        this.store = store;
        this.counter = counter;
        this.limit = limit;
        this.options = options;
        this.total = total;
        this.ratio = ratio;
		
    }

    public static io.reactivex.functions.Function create(InternalCache store, AtomicInteger counter, int limit, ProgressListener options, AtomicInteger total, double ratio) {
        return new SkuScoreMapper(store, counter, limit, options, total, ratio);
    }

    @Override
    public Object apply(Object items) {
        return SkuHandler.computeSkuScores(store, counter, limit, options, total, ratio, (List) items);
    }
}
