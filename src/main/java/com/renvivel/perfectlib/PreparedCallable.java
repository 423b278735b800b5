package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

/**
 * Defers AbstractEffectApplier.collectProductIds for the captured session and flag until call() runs, then
 * returns the collected ids unchanged.
 */
public final class PreparedCallable implements Callable {
    public final AbstractEffectApplier target;
    public final boolean flag;

    public PreparedCallable(AbstractEffectApplier target, boolean flag) {
        this.target = target;
        this.flag = flag;
    }

    public static Callable create(AbstractEffectApplier session, boolean flag) {
        return new PreparedCallable(session, flag);
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        return AbstractEffectApplier.collectProductIds(target, flag);
    }
}
