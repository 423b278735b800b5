/*
 * A shared, stateless RxJava Action that calls PerfectLib.releaseSkuHandler each time it is run.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Action;
import java.lang.reflect.InvocationTargetException;

public final class PerfectLibInitRunnable implements Action {
    public static final PerfectLibInitRunnable INSTANCE = new PerfectLibInitRunnable();

    public static Action getInstance() {
        return INSTANCE;
    }

    @Override
    public final void run() throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        PerfectLib.releaseSkuHandler();
    }
}
