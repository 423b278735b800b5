package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

/**
 * Deferred product-ID lookup; the flag is captured when the task is built and passed unchanged
 * when it runs.
 */
public final class NailLookCallable3
        implements Callable {
    public final AbstractNailVtoApplier owner;
    public final boolean flag;

    public NailLookCallable3(AbstractNailVtoApplier owner, boolean flag) {
        this.owner = owner;
        this.flag = flag;
    }

    public static Callable create(AbstractNailVtoApplier owner, boolean flag) {
        return new NailLookCallable3(owner, flag);
    }

    /**
     * Runs the lookup only when call() is invoked, on whatever thread the executor uses.
     */
    @Override
    public final Object call() {
        return AbstractNailVtoApplier.productIdsOf(owner, flag);
    }
}
