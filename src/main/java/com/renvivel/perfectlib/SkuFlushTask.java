/*
 * Stateless Rx Action that, when run, only calls SkuHandler.logClearAllEnded; the single INSTANCE
 * is reused by every caller.
 */
package com.renvivel.perfectlib;

public final class SkuFlushTask implements io.reactivex.functions.Action {
    public static final SkuFlushTask INSTANCE = new SkuFlushTask();

    public static io.reactivex.functions.Action instance() {
        return INSTANCE;
    }

    @Override
    public void run() {
        SkuHandler.logClearAllEnded();
    }
}
