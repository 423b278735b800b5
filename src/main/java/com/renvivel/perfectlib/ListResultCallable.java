/*
 * Callable that defers CollectionHelper.fetchSkuSetLooks on a captured List until call() runs.
 */
package com.renvivel.perfectlib;

import java.util.List;
import java.util.concurrent.Callable;

public final class ListResultCallable implements Callable {
    public final List list;

    public ListResultCallable(List list) {
        this.list = list;
    }

    public static Callable create(List list) {
        return new ListResultCallable(list);
    }

    @Override
    public final Object call() {
        // The list is held by reference, so changes made to it after construction are seen at call
        // time.
        return CollectionHelper.fetchSkuSetLooks(this.list);
    }
}
