/*
 * RxJava Function that hands each emitted ProductMappingResponse to
 * ProductMappingUtility.createPair together with the name captured at construction.
 */
package com.renvivel.perfectlib;

public final class AsyncTransformFunction implements io.reactivex.functions.Function {
    public final String name;

    public AsyncTransformFunction(final String name) {
        this.name = name;
    }

    public static io.reactivex.functions.Function create(final String name) {
        return new AsyncTransformFunction(name);
    }

    @Override
    public final Object apply(Object t) {
        // An input that is not a ProductMappingResponse fails here with ClassCastException.
        return ProductMappingUtility.createPair(name, (api.ProductMappingResponse) t);
    }
}
