package com.renvivel.perfectlib;

/**
 * Shared stateless action that only logs that the query was disposed.
 */
public final class DefaultRunnable implements iu.a_2 {

    public static final DefaultRunnable INSTANCE = new DefaultRunnable();

    public static iu.a_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public final void run() {
        ApplyEffectUtility.logQueryDisposed();
    }
}
