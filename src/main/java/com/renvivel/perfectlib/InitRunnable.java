/*
 * Stateless action shared through one INSTANCE that calls releaseTutorialHandler each time it
 * runs.
 */
package com.renvivel.perfectlib;

import java.lang.reflect.InvocationTargetException;

public final class InitRunnable implements io.reactivex.functions.Action {
    public static final InitRunnable INSTANCE = new InitRunnable();

    public static io.reactivex.functions.Action instance() {
        return INSTANCE;
    }

    @Override
    public void run() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        PerfectLib.releaseTutorialHandler();
    }
}
