/*
 * Defers building a bracelet applier until call() runs, then hands the captured target to
 * BraceletVtoApplier.createApplier and returns whatever it produces.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class BraceletApplyCallable implements Callable {
    public final HandApplierTarget target;

    public BraceletApplyCallable(HandApplierTarget target) {
        this.target = target;
    }

    public static Callable create(HandApplierTarget target) {
        return new BraceletApplyCallable(target);
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        return BraceletVtoApplier.createApplier(target);
    }
}
