/*
 * Defers MakeupCam.createWithBuffer until call runs, so the creation can be scheduled as a
 * Callable. The flag is fixed when the object is constructed.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class MakeupCreateWithBufferCallable implements Callable {
    public final boolean enabled;

    public MakeupCreateWithBufferCallable(final boolean enabled) {
        this.enabled = enabled;
    }

    public static Callable create(final boolean enabled) {
        return new MakeupCreateWithBufferCallable(enabled);
    }

    @Override
    public final Object call() {
        // Because the Callable is raw, the result comes back typed as Object.
        return MakeupCam.createWithBuffer(enabled);
    }
}
