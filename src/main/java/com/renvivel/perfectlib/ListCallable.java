/*
 * Callable that defers ApplyEffectUtility.handleNoProductIdSettings until call(), so the work runs
 * on the invoking thread. The list and flag are captured once, and every call uses the same two
 * values.
 */
package com.renvivel.perfectlib;

import java.util.List;
import java.util.concurrent.Callable;

public final class ListCallable implements java.util.concurrent.Callable {
    public final java.util.List list;
    public final boolean flag;

    public ListCallable(List list, boolean flag) {
        this.list = list;
        this.flag = flag;
    }

    public static java.util.concurrent.Callable create(java.util.List list, boolean flag) {
        return new ListCallable(list, flag);
    }

    @Override
    public final Object call() {
        return ApplyEffectUtility.handleNoProductIdSettings(this.list, this.flag);
    }
}
