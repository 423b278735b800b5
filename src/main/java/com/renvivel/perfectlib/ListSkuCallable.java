/*
 * Callable that defers SkuHandler.querySkus on the captured list until call runs, so the caller
 * chooses the thread; the list is held by reference, not copied.
 */
package com.renvivel.perfectlib;

import java.util.List;
import java.util.concurrent.Callable;

public final class ListSkuCallable implements Callable {

    public final List list;

    public ListSkuCallable(List list) {
        this.list = list;
    }

    public static Callable create(List list) {
        return new ListSkuCallable(list);
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        return SkuHandler.querySkus(this.list);
    }
}
