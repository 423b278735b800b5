/*
 * Stateless RxJava predicate, shared through one instance, that keeps an Entry only when
 * SkuHandler.isValidEntry returns true for it.
 */
package com.renvivel.perfectlib;

public final class SkuFilter implements io.reactivex.functions.Predicate {
    public static final SkuFilter INSTANCE;

    public static io.reactivex.functions.Predicate instance() {
        return SkuFilter.INSTANCE;
    }

    @Override
    public final boolean test(final Object object) {
        return SkuHandler.isValidEntry((Results.ResultHolder.Entry)object);
    }

    static {
        INSTANCE = new SkuFilter();
    }
}
