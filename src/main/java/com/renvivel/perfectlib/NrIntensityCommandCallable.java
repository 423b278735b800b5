package com.renvivel.perfectlib;

import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Defers PhotoMakeupInternal.toIntensityCommand until call(); the map is held by reference, so
 * entries added before then are seen.
 */
public final class NrIntensityCommandCallable implements Callable {

    public final PhotoMakeupInternal photoMakeup;

    public final Map map;

    public NrIntensityCommandCallable(PhotoMakeupInternal photoMakeupInternal, Map map) {
        this.photoMakeup = photoMakeupInternal;
        this.map = map;
    }

    public static Callable create(PhotoMakeupInternal photoMakeupInternal, Map map) {
        return new NrIntensityCommandCallable(photoMakeupInternal, map);
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        return PhotoMakeupInternal.toIntensityCommand(this.photoMakeup, this.map);
    }
}
