package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class EffectSetupCallable
        implements Callable {

    public final CoreRenderer session;

    public EffectSetupCallable(final CoreRenderer session) {
        this.session = session;
    }

    public static Callable create(final CoreRenderer session) {
        return new EffectSetupCallable(session);
    }

    @Override
    public final Object call() {
        // Reshape intensities are built from the captured session only when call runs.
        return CoreRenderer.buildReshapeIntensities(this.session);
    }
}
