package com.renvivel.perfectlib;

import java.lang.reflect.InvocationTargetException;

/**
 * Shared instance that runs PerfectLib.runReflectiveInit. Its reflection exceptions propagate out
 * of run().
 */
public final class PerfectLibInitRunnable2 implements iu.a_2 {
    public static final PerfectLibInitRunnable2 INSTANCE = new PerfectLibInitRunnable2();

    public static iu.a_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public final void run() throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        PerfectLib.runReflectiveInit();
    }
}
