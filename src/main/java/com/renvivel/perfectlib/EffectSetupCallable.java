/*
 * Callable holding a PhotoMakeupInternal session. Each call returns
 * PhotoMakeupInternal.collectReshapeIntensities for that session, so the collection runs when and
 * where the callable is invoked.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class EffectSetupCallable
        implements Callable {

    public final PhotoMakeupInternal session;

    public EffectSetupCallable(final PhotoMakeupInternal session) {
        this.session = session;
    }

    public static Callable create(final PhotoMakeupInternal session) {
        return new EffectSetupCallable(session);
    }

    @Override
    public final Object call() {
        return PhotoMakeupInternal.collectReshapeIntensities(this.session);
    }
}
