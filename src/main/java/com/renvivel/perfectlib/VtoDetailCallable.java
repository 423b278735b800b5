package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

/**
 * Defers VtoDetail.VtoDetailHelper.loadDetail for the captured loader until call() runs, so the
 * caller picks the thread.
 */
public final class VtoDetailCallable implements Callable {

    public final VtoDetail.VtoDetailHelper loader;

    public VtoDetailCallable(VtoDetail.VtoDetailHelper detailLoader) {
        this.loader = detailLoader;
    }

    public static Callable create(VtoDetail.VtoDetailHelper detailLoader) {
        return new VtoDetailCallable(detailLoader);
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        return VtoDetail.VtoDetailHelper.queryPatternInfos(this.loader);
    }
}
