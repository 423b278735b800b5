/*
 * Callable that defers RingVtoApplier.createApplier until call(), so the applier for the captured
 * HandApplierTarget is built on whichever thread runs it, not at construction.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class RingApplyCallable implements Callable {
    public final HandApplierTarget target;

    public RingApplyCallable(final HandApplierTarget target) {
        this.target = target;
    }

    public static Callable create(final HandApplierTarget target) {
        return new RingApplyCallable(target);
    }

    @Override
    public final Object call() {
        return RingVtoApplier.createApplier(target);
    }
}
