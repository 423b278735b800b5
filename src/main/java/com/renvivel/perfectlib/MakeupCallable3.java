package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

/**
 * Defers collecting the applier's intensities until call runs, so the work can run on another
 * thread.
 */
public final class MakeupCallable3 implements Callable {

    public final AbstractNailVtoApplier handler;

    public MakeupCallable3(AbstractNailVtoApplier handler) {
        this.handler = handler;
    }

    public static Callable create(AbstractNailVtoApplier handler) {
        return new MakeupCallable3(handler);
    }

    @Override
    public final Object call() {
        return AbstractNailVtoApplier.collectIntensities(handler);
    }
}
