package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class MakeupCallable2 implements Callable {
    public final boolean enabled;

    public MakeupCallable2(final boolean enabled) {
        this.enabled = enabled;
    }

    public static Callable create(final boolean enabled) {
        return new MakeupCallable2(enabled);
    }

    @Override
    public final Object call() {
        return MakeupCam.createWithBuffer(enabled);
    }
}
