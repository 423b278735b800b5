/*
 * RxJava Action that, when run, calls PerfectLib.clearFunStickerLooksIfQualityChanged with the
 * Configuration captured at construction.
 */
package com.renvivel.perfectlib;

import java.lang.reflect.InvocationTargetException;

public final class PerfectLibInitAction implements io.reactivex.functions.Action {
    public final Configuration configuration;

    public PerfectLibInitAction(Configuration configuration) {
        this.configuration = configuration;
    }

    public static io.reactivex.functions.Action create(Configuration configuration) {
        return new PerfectLibInitAction(configuration);
    }

    /**
     * The reflection exceptions declared here are not caught in this method and pass straight to
     * whatever invokes run.
     */
    @Override
    public void run() throws IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        PerfectLib.clearFunStickerLooksIfQualityChanged(configuration);
    }
}
