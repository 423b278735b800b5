/*
 * Runs SkuHandler.fetchSkuList on the captured list only when call() is invoked and returns that
 * result; each invocation fetches again.
 */
package com.renvivel.perfectlib;

import java.util.List;
import java.util.concurrent.Callable;

public final class SkuListCall implements Callable {
    public final List list;

    public SkuListCall(List list) {
        this.list = list;
    }

    public static Callable create(List list) {
        return new SkuListCall(list);
    }

    @Override // java.util.concurrent.Callable
    public Object call() {
        return SkuHandler.fetchSkuList(this.list);
    }
}
