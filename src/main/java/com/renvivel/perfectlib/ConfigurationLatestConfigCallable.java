package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

/**
 * Callable that runs PerfectLib.getLatestConfig with the stored configuration only when call() is
 * invoked.
 */
public final class ConfigurationLatestConfigCallable
    implements Callable
{
    public final Configuration configuration;

    public ConfigurationLatestConfigCallable(Configuration configuration)
    {
        this.configuration = configuration;
    }

    public static Callable create(Configuration configuration)
    {
        return new ConfigurationLatestConfigCallable(configuration);
    }

    @Override
    public final Object call()
    {
        return PerfectLib.getLatestConfig(this.configuration);
    }
}
