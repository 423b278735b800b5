/*
 * Callable that binds an AbstractEffectApplier and a boolean at creation. Its call passes both to
 * the static AbstractEffectApplier.collectCurrentEffectIds and returns the result, so that work is
 * deferred to whatever thread or scheduler runs the callable.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class EffectBooleanCallable
        implements Callable {

    public final AbstractEffectApplier applier;
    public final boolean flag;

    public EffectBooleanCallable(final AbstractEffectApplier applier,
                                 final boolean flag) {
        this.applier = applier;
        this.flag = flag;
    }

    public static Callable create(final AbstractEffectApplier applier,
                                  final boolean flag) {
        return new EffectBooleanCallable(applier, flag);
    }

    @Override
    public final Object call() {
        return AbstractEffectApplier.collectCurrentEffectIds(this.applier, this.flag);
    }
}
