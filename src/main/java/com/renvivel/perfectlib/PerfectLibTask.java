package com.renvivel.perfectlib;

/**
 * Shared stateless runnable that stops the library's event logging each time it runs.
 */
public final class PerfectLibTask
    implements Runnable
{
    public static final PerfectLibTask INSTANCE = new PerfectLibTask();

    public static Runnable getInstance()
    {
        return INSTANCE;
    }

    @Override
    public final void run()
    {
        PerfectLib.stopEventLogging();
    }
}
