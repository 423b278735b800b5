package com.renvivel.perfectlib;

import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Defers MakeupCamInternal.buildIntensityConfigs for the captured helper and map until call() runs. The
 * map is held by reference, not copied.
 */
public final class IntensityConfigCallable implements Callable {
    public final MakeupCamInternal helper;
    public final Map map;

    public IntensityConfigCallable(MakeupCamInternal helper, Map map) {
        this.helper = helper;
        this.map = map;
    }

    public static Callable create(MakeupCamInternal helper, Map map) {
        return new IntensityConfigCallable(helper, map);
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        return MakeupCamInternal.buildIntensityConfigs(helper, map);
    }
}
