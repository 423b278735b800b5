/*
 * Packages the arguments for AbstractNailVtoApplier.applyEffectIdsTask so the work happens only
 * when call() is invoked, not at construction; each call repeats the task with the same captured
 * values.
 */
package com.renvivel.perfectlib;

import java.util.List;
import java.util.concurrent.Callable;

public final class DeferredVtoCall implements Callable {
    public final AbstractNailVtoApplier applier;
    public final int index;
    public final List effectIds;
    public final boolean enabled;

    public DeferredVtoCall(AbstractNailVtoApplier abstractNailVtoApplier, int index, List effectIds, boolean enabled) {
        this.applier = abstractNailVtoApplier;
        this.index = index;
        this.effectIds = effectIds;
        this.enabled = enabled;
    }

    public static Callable create(AbstractNailVtoApplier abstractNailVtoApplier, int index, List effectIds, boolean enabled) {
        return new DeferredVtoCall(abstractNailVtoApplier, index, effectIds, enabled);
    }

    @Override // java.util.concurrent.Callable
    public Object call() {
        // Returns whatever applyEffectIdsTask returns; the effectIds list is stored by reference,
        // so changes made to it before call() are seen.
        return AbstractNailVtoApplier.applyEffectIdsTask(this.applier, this.index, this.effectIds, this.enabled);
    }
}
