/*
 * Stateless RxJava Predicate that passes only CommonTypes.Result values whose isComplete() is
 * true; any other input type fails the cast.
 */
package com.renvivel.perfectlib;

public final class CompletePredicate
        implements io.reactivex.functions.Predicate {
    public static final CompletePredicate INSTANCE = new CompletePredicate();
    
    public static io.reactivex.functions.Predicate instance() {
        return INSTANCE;
    }

    @Override
    public final boolean test(Object result) {
        return ((CommonTypes.Result) result).isComplete();
    }
}
