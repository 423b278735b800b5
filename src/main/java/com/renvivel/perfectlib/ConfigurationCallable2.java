package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

/**
 * Callable that initializes the library with the stored configuration only when call() is invoked.
 */
public final class ConfigurationCallable2
    implements Callable
{
    public final Configuration configuration;

    public ConfigurationCallable2(Configuration configuration)
    {
        this.configuration = configuration;
    }

    public static Callable create(Configuration configuration)
    {
        return new ConfigurationCallable2(configuration);
    }

    @Override
    public final Object call()
    {
        return PerfectLib.getLatestConfig(this.configuration);
    }
}
