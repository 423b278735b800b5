package com.renvivel.perfectlib;

import java.lang.reflect.InvocationTargetException;

/**
 * Shared instance that runs PerfectLib.runReflectiveInit. Its reflection exceptions propagate out
 * of run().
 */
public final class PerfectLibInitRunnable2 implements io.reactivex.functions.Action {
    public static final PerfectLibInitRunnable2 INSTANCE = new PerfectLibInitRunnable2();

    public static io.reactivex.functions.Action getInstance() {
        return INSTANCE;
    }

    @Override
    public final void run() throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        PerfectLib.releaseLookHandler();
    }
}
