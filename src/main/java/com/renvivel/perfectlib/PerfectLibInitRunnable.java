package com.renvivel.perfectlib;

import functions.Action2;
import java.lang.reflect.InvocationTargetException;

/**
 * Shared action that releases the SKU handler. Reflective exceptions from releaseSkuHandler
 * propagate to the caller of run.
 */
public final class PerfectLibInitRunnable implements Action2 {
    public static final PerfectLibInitRunnable INSTANCE = new PerfectLibInitRunnable();

    public static Action2 getInstance() {
        return INSTANCE;
    }

    @Override
    public final void run() throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        PerfectLib.releaseSkuHandler();
    }
}
