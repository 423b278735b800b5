package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

/**
 * Defers EffectSession.collectProductIds for the captured session and flag until call() runs, then
 * returns the collected ids unchanged.
 */
public final class PreparedCallable implements Callable {
    public final EffectSession target;
    public final boolean flag;

    public PreparedCallable(EffectSession target, boolean flag) {
        this.target = target;
        this.flag = flag;
    }

    public static Callable create(EffectSession session, boolean flag) {
        return new PreparedCallable(session, flag);
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        return EffectSession.collectProductIds(target, flag);
    }
}
