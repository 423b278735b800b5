package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class WatchTargetCallable implements Callable {
    public final HandApplierTarget target;

    public WatchTargetCallable(HandApplierTarget target) {
        this.target = target;
    }

    public static Callable create(HandApplierTarget target) {
        return new WatchTargetCallable(target);
    }

    /**
     * Deferred: createApplier runs when call() is invoked, not when this callable is created.
     */
    @Override
    public final java.lang.Object call() {
        return WatchVtoApplier.createApplier(target);
    }
}
