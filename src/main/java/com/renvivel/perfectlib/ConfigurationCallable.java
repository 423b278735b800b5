/*
 * Defers PerfectLib.setPreviewMode for a captured Configuration until call() runs, so the work
 * happens on the calling thread rather than at construction.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class ConfigurationCallable implements Callable {
    public final Configuration config;

    public ConfigurationCallable(Configuration configuration) {
        this.config = configuration;
    }

    public static Callable create(Configuration configuration) {
        return new ConfigurationCallable(configuration);
    }

    @Override
    public final Object call() {
        // The configuration is passed exactly as it was given.
        return PerfectLib.setPreviewMode(this.config);
    }
}
