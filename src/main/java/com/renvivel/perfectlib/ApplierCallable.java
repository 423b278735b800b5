/*
 * Wraps a nail applier and a flag so that AbstractNailVtoApplier.effectIdsOf runs only when call()
 * is invoked, on whichever thread invokes it.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class ApplierCallable implements Callable {
    public final AbstractNailVtoApplier applier;
    public final boolean flag;

    public ApplierCallable(AbstractNailVtoApplier abstractNailVtoApplier, boolean z) {
        this.applier = abstractNailVtoApplier;
        this.flag = z;
    }

    public static Callable create(AbstractNailVtoApplier abstractNailVtoApplier, boolean z) {
        return new ApplierCallable(abstractNailVtoApplier, z);
    }

    @Override
    public final Object call() {
        // Both captured values pass unchanged, and the result comes back as a plain Object.
        return AbstractNailVtoApplier.effectIdsOf(this.applier, this.flag);
    }
}
