/*
 * Callable that waits until call() to run AbstractNailVtoApplier.collectIntensities on the
 * captured applier. The work therefore runs on the thread of whatever source or executor invokes
 * it, and its result is returned unchanged.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class MakeupCollectIntensitiesCallable implements Callable {

    public final AbstractNailVtoApplier handler;

    public MakeupCollectIntensitiesCallable(AbstractNailVtoApplier handler) {
        this.handler = handler;
    }

    public static Callable create(AbstractNailVtoApplier handler) {
        return new MakeupCollectIntensitiesCallable(handler);
    }

    @Override
    public final Object call() {
        return AbstractNailVtoApplier.collectIntensities(handler);
    }
}
