/*
 * Stateless RxJava Function, shared through INSTANCE. It casts each emitted value to a List and
 * returns LookCacheFirstThenUpdateStrategy.firstLookOf for that list.
 */
package com.renvivel.perfectlib;

import java.util.List;

public final class ListFirstLookMapper implements io.reactivex.functions.Function {
    public static final ListFirstLookMapper INSTANCE = new ListFirstLookMapper();

    public static io.reactivex.functions.Function getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object t) {
        return com.renvivel.perfectlib.ApplyEffectUtility.LookCacheFirstThenUpdateStrategy.firstLookOf((List) t);
    }
}
