/*
 * Packages PerfectLib.preloadContent as a Callable, so preloading runs only when an executor or
 * future invokes it, with the configuration and error collector fixed at construction.
 */
package com.renvivel.perfectlib;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.Callable;

public final class PerfectLibPreloadContentCallable implements Callable {
    public final Configuration configuration;
    public final PerfectLib.ErrorCollector loader;

    public PerfectLibPreloadContentCallable(Configuration configuration, PerfectLib.ErrorCollector loader) {
        this.configuration = configuration;
        this.loader = loader;
    }

    public static Callable create(Configuration configuration, PerfectLib.ErrorCollector loader) {
        return new PerfectLibPreloadContentCallable(configuration, loader);
    }

    @Override
    public final Object call() throws NoSuchMethodException, InvocationTargetException, IllegalAccessException, InstantiationException {
        return PerfectLib.preloadContent(this.configuration, this.loader);
    }
}
