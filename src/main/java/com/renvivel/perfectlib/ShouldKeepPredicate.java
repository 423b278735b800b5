/*
 * Stateless RxJava Predicate, shared through INSTANCE, that keeps a VtoList.Element only when its
 * isVisible returns true; any other type throws ClassCastException.
 */
package com.renvivel.perfectlib;

public final class ShouldKeepPredicate implements io.reactivex.functions.Predicate {
    public static final ShouldKeepPredicate INSTANCE = new ShouldKeepPredicate();

    public static io.reactivex.functions.Predicate getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean test(Object item) {
        return ((VtoList.Element) item).isVisible();
    }
}
