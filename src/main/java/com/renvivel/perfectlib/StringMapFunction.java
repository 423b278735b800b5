/*
 * RxJava Function that passes a key fixed at construction, together with each incoming Map, to
 * CollectionHelper.getBackgroundMetadataOrThrow.
 */
package com.renvivel.perfectlib;

import java.util.Map;

public final class StringMapFunction implements io.reactivex.functions.Function {
    public final String key;

    public StringMapFunction(String key) {
        this.key = key;
    }

    public static io.reactivex.functions.Function create(String key) {
        return new StringMapFunction(key);
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        // Anything that call throws propagates out of apply, and RxJava 2 turns it into an error
        // signal.
        return CollectionHelper.getBackgroundMetadataOrThrow(this.key, (Map) obj);
    }
}
