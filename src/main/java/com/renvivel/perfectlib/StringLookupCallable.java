/*
 * Callable that captures an id and on call returns LookCacheFirstThenUpdateStrategy.isLookUpdating
 * for it. The check is made at call time, not when the callable is built.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class StringLookupCallable
        implements Callable {

    public final String id;

    public StringLookupCallable(final String id) {
        this.id = id;
    }

    public static Callable create(final String id) {
        return new StringLookupCallable(id);
    }

    @Override
    public final Object call() {
        return ApplyEffectUtility.LookCacheFirstThenUpdateStrategy.isLookUpdating(this.id);
    }
}
