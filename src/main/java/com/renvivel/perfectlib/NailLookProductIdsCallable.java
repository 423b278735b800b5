/*
 * Callable that captures an AbstractNailVtoApplier and a boolean; call returns
 * AbstractNailVtoApplier.productIdsOf(owner, flag), computed each time call runs rather than at
 * creation.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class NailLookProductIdsCallable
        implements Callable {
    public final AbstractNailVtoApplier owner;
    /**
     * Fixed at construction; it cannot change between calls.
     */
    public final boolean flag;

    public NailLookProductIdsCallable(AbstractNailVtoApplier owner, boolean flag) {
        this.owner = owner;
        this.flag = flag;
    }

    public static Callable create(AbstractNailVtoApplier owner, boolean flag) {
        return new NailLookProductIdsCallable(owner, flag);
    }

    @Override
    public final Object call() {
        return AbstractNailVtoApplier.productIdsOf(owner, flag);
    }
}
