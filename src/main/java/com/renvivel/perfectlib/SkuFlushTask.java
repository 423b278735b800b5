package com.renvivel.perfectlib;

/**
 * Stateless singleton. Each run logs the end of clear-all.
 */
public final class SkuFlushTask implements iu.a_2 {
    public static final SkuFlushTask INSTANCE = new SkuFlushTask();

    public static iu.a_2 instance() {
        return INSTANCE;
    }

    @Override
    public void run() {
        SkuHandler.logClearAllEnded();
    }
}
