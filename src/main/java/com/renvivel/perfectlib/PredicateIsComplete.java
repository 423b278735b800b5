/*
 * Stateless RxJava Predicate, reached through INSTANCE, that keeps CommonTypes.Result items whose
 * isComplete() returns true; it applies the same test as CompletePredicate.
 */
package com.renvivel.perfectlib;

public final class PredicateIsComplete
        implements io.reactivex.functions.Predicate {
    public static final PredicateIsComplete INSTANCE = new PredicateIsComplete();
    
    public static io.reactivex.functions.Predicate instance() {
        return INSTANCE;
    }

    @Override
    public final boolean test(Object result) {
        return ((CommonTypes.Result) result).isComplete();
    }
}
