/*
 * RxJava mapping step that pairs the captured SkuPairResult with each emitted Integer through
 * SkuHandler.combineSkuPair. An emission of any other type throws ClassCastException.
 */
package com.renvivel.perfectlib;

public final class IntegerSkuFunction implements io.reactivex.functions.Function {
    public final converters.SkuPairResult source;

    public IntegerSkuFunction(converters.SkuPairResult source) {
        this.source = source;
    }

    public static io.reactivex.functions.Function create(converters.SkuPairResult source) {
        return new IntegerSkuFunction(source);
    }

    @Override
    public final Object apply(Object value) {
        return SkuHandler.combineSkuPair(this.source, (Integer) value);
    }
}
