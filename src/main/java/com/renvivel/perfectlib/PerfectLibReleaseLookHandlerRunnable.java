/*
 * Lets the look-handler release be passed wherever RxJava takes an Action.
 */
package com.renvivel.perfectlib;

import java.lang.reflect.InvocationTargetException;

/**
 * Shared instance that runs PerfectLib.releaseLookHandler. Its reflection exceptions propagate out
 * of run().
 */
public final class PerfectLibReleaseLookHandlerRunnable implements io.reactivex.functions.Action {
    public static final PerfectLibReleaseLookHandlerRunnable INSTANCE = new PerfectLibReleaseLookHandlerRunnable();

    public static io.reactivex.functions.Action getInstance() {
        return INSTANCE;
    }

    @Override
    public final void run() throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        PerfectLib.releaseLookHandler();
    }
}
