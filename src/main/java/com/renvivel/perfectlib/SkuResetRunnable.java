/*
 * Shared, stateless Runnable that calls SkuHandler.resetSkuState each time it runs.
 */
package com.renvivel.perfectlib;

public final class SkuResetRunnable implements Runnable {
    public static final SkuResetRunnable instance = new SkuResetRunnable();

    public static Runnable getInstance() {
        return instance;
    }

    @Override
    public final void run() {
        SkuHandler.resetSkuState();
    }
}
