package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

/**
 * Defers VtoDetail.DetailLoader.loadDetail for the captured loader until call() runs, so the
 * caller picks the thread.
 */
public final class VtoDetailCallable implements Callable {

    public final VtoDetail.DetailLoader loader;

    public VtoDetailCallable(VtoDetail.DetailLoader detailLoader) {
        this.loader = detailLoader;
    }

    public static Callable create(VtoDetail.DetailLoader detailLoader) {
        return new VtoDetailCallable(detailLoader);
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        return VtoDetail.DetailLoader.loadDetail(this.loader);
    }
}
