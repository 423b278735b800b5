/*
 * Stateless RxJava function, used through one shared instance, that maps each List to
 * ApplyEffectUtility.firstOptional of that list.
 */
package com.renvivel.perfectlib;

import java.util.List;

public final class ListFlattener implements io.reactivex.functions.Function {
    public static final ListFlattener INSTANCE;

    public static io.reactivex.functions.Function instance() {
        return ListFlattener.INSTANCE;
    }

    @Override
    public final Object apply(final Object object) {
        return ApplyEffectUtility.firstOptional((List)object);
    }

    static {
        INSTANCE = new ListFlattener();
    }
}
