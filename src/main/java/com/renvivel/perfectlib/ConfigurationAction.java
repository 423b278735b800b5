/*
 * RxJava Action that carries one Configuration and hands it to PerfectLib.initHandlers when run.
 */
package com.renvivel.perfectlib;

import java.lang.reflect.InvocationTargetException;

public final class ConfigurationAction implements io.reactivex.functions.Action {

    public final Configuration configuration;

    public ConfigurationAction(Configuration configuration) {
        this.configuration = configuration;
    }

    public static io.reactivex.functions.Action create(Configuration configuration) {
        return new ConfigurationAction(configuration);
    }

    @Override
    public final void run() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        PerfectLib.initHandlers(configuration);
    }
}
