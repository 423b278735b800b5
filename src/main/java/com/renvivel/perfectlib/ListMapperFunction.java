/*
 * Stateless Function that maps an incoming List to the result of CollectionHelper.queryProductSkus
 * for it; the single INSTANCE is shared through getInstance.
 */
package com.renvivel.perfectlib;

public final class ListMapperFunction implements io.reactivex.functions.Function {
    public ListMapperFunction() {
    }

    public static io.reactivex.functions.Function getInstance() {
        return INSTANCE;
    }

    public static final ListMapperFunction INSTANCE = new ListMapperFunction();

    @Override
    public final java.lang.Object apply(java.lang.Object p0) {
        return CollectionHelper.queryProductSkus((java.util.List) p0);
    }
}
