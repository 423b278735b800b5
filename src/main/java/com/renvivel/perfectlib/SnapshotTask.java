/*
 * Stateless Rx Action whose run only calls ApplyEffectUtility.logSkuSetCacheFirstEnd; every call
 * to instance returns the same shared object.
 */
package com.renvivel.perfectlib;

public final class SnapshotTask implements io.reactivex.functions.Action {
    public static final SnapshotTask instance = new SnapshotTask();

    public static io.reactivex.functions.Action instance() {
        return instance;
    }

    @Override
    public void run() {
        ApplyEffectUtility.logSkuSetCacheFirstEnd();
    }
}
