/*
 * Stateless RxJava Function, shared as INSTANCE, that turns each incoming List into the result of
 * SkuLists.Unwrapper.getSkuList.
 */
package com.renvivel.perfectlib;

import java.util.List;

public final class ListUnwrapFunction implements io.reactivex.functions.Function {
    public static final ListUnwrapFunction INSTANCE = new ListUnwrapFunction();

    public static io.reactivex.functions.Function getInstance() {
        return INSTANCE;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        // Input that is not a List throws ClassCastException.
        return SkuLists.Unwrapper.getSkuList((List) obj);
    }
}
