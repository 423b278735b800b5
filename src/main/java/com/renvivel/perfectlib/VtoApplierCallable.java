/*
 * Callable that defers VtoApplier.applyTarget on the ApplierTarget captured at construction until
 * call runs and returns its result, invoking it again on each call.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class VtoApplierCallable implements Callable {
    public final ApplierTarget target;

    public VtoApplierCallable(ApplierTarget target) {
        this.target = target;
    }

    public static Callable create(ApplierTarget target) {
        return new VtoApplierCallable(target);
    }

    @Override
    public Object call() {
        return VtoApplier.applyTarget(target);
    }
}
