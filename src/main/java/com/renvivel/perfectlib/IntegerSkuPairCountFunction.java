/*
 * Lets SkuHandler.mapSkuPairCount be used as an RxJava map step by holding its first argument.
 */
package com.renvivel.perfectlib;

public final class IntegerSkuPairCountFunction implements io.reactivex.functions.Function {
    public final SkuPairs.SkuPairResult source;

    public IntegerSkuPairCountFunction(SkuPairs.SkuPairResult source) {
        this.source = source;
    }

    public static io.reactivex.functions.Function create(SkuPairs.SkuPairResult source) {
        return new IntegerSkuPairCountFunction(source);
    }

    /**
     * Combines the pair result captured at creation with each Integer from upstream.
     */
    @Override
    public final java.lang.Object apply(java.lang.Object p0) {
        // A non-Integer input throws ClassCastException at the cast, and the captured result is
        // the same for every item.
        return SkuHandler.mapSkuPairCount(source, (Integer) p0);
    }
}
