package com.renvivel.perfectlib;

/**
 * Stateless singleton. Each run logs the end of a cache-first step.
 */
public final class SnapshotTask implements iu.a_2 {
    public static final SnapshotTask instance = new SnapshotTask();

    public static iu.a_2 instance() {
        return instance;
    }

    @Override
    public void run() {
        ApplyEffectUtility.logCacheFirstEnd();
    }
}
