/*
 * Stateless filter that passes a Transforms.Result only when isReady() returns true; the input is
 * cast directly, so any other item type raises ClassCastException.
 */
package com.renvivel.perfectlib;

public final class ReadyTransformResultPredicate implements io.reactivex.functions.Predicate {
    public ReadyTransformResultPredicate() {
    }

    public static io.reactivex.functions.Predicate getInstance() {
        return INSTANCE;
    }

    public static final ReadyTransformResultPredicate INSTANCE = new ReadyTransformResultPredicate();

    @Override
    public final boolean test(java.lang.Object p0) {
        return ((Transforms.Result) p0).isReady();
    }
}
