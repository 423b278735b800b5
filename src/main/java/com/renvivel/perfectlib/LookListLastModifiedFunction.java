/*
 * RxJava Function that passes a List of looks fixed at construction, together with each incoming
 * List, to LookHandler.storeLastModified.
 */
package com.renvivel.perfectlib;

import java.util.List;

public final class LookListLastModifiedFunction implements io.reactivex.functions.Function {
    public final List looks;

    public LookListLastModifiedFunction(List list) {
        this.looks = list;
    }

    public static io.reactivex.functions.Function create(List list) {
        return new LookListLastModifiedFunction(list);
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        // The captured list is the first argument and the stream's list the second; swapping them
        // would change what storeLastModified receives.
        return LookHandler.storeLastModified(this.looks, (List) obj);
    }
}
