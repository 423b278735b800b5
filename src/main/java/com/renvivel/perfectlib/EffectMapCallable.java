/*
 * Callable that, when called, returns MakeupCamInternal.buildReshapeConfig for the handler and map
 * captured at construction.
 */
package com.renvivel.perfectlib;

import java.util.Map;
import java.util.concurrent.Callable;

public final class EffectMapCallable implements Callable {
    public final MakeupCamInternal handler;
    /**
     * Held by reference, so changes made to the map before call() runs are seen by
     * buildReshapeConfig.
     */
    public final Map map;

    public EffectMapCallable(final MakeupCamInternal handler, final Map map) {
        this.handler = handler;
        this.map = map;
    }

    public static Callable create(final MakeupCamInternal handler, final Map map) {
        return new EffectMapCallable(handler, map);
    }

    @Override
    public final Object call() {
        return MakeupCamInternal.buildReshapeConfig(this.handler, this.map);
    }
}
