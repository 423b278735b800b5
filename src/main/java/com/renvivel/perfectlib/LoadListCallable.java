/*
 * Callable that defers PhotoMakeupInternal.observeMappedVtoSettings until call(), passing it the
 * owning PhotoMakeupInternal and the list captured at construction.
 */
package com.renvivel.perfectlib;

import java.util.List;
import java.util.concurrent.Callable;

public final class LoadListCallable implements Callable {
    public final PhotoMakeupInternal owner;
    public final List list;

    public LoadListCallable(final PhotoMakeupInternal owner, final List list) {
        this.owner = owner;
        this.list = list;
    }

    public static Callable create(final PhotoMakeupInternal owner, final List list) {
        return new LoadListCallable(owner, list);
    }

    @Override
    public final Object call() {
        // The list is the same reference given to the constructor, so later edits to it show up
        // here.
        return PhotoMakeupInternal.observeMappedVtoSettings(owner, list);
    }
}
