/*
 * Stateless RxJava Function, shared as INSTANCE, that maps each Map.Entry to its value.
 */
package com.renvivel.perfectlib;

import java.util.Map;

public final class MapEntryValueFunction implements io.reactivex.functions.Function {
    public static final MapEntryValueFunction INSTANCE = new MapEntryValueFunction();

    public static io.reactivex.functions.Function getInstance() {
        return INSTANCE;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        // If the entry's value is null this returns null, and RxJava 2 rejects null as a mapped
        // result.
        return ((Map.Entry) obj).getValue();
    }
}
