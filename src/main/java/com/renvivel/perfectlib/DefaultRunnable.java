/*
 * Stateless shared Action whose run only calls ApplyEffectUtility.logQueryDisposed, and one
 * INSTANCE serves every caller.
 */
package com.renvivel.perfectlib;

public final class DefaultRunnable implements io.reactivex.functions.Action {

    public static final DefaultRunnable INSTANCE = new DefaultRunnable();

    public static io.reactivex.functions.Action getInstance() {
        return INSTANCE;
    }

    @Override
    public final void run() {
        ApplyEffectUtility.logQueryDisposed();
    }
}
