/*
 * Consumer that hands each emitted Set, together with the configuration and the SettableFuture
 * captured at creation, to PerfectLib.onInitialized.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;
import java.util.Set;

public final class ConfigSetConsumer implements Consumer
{
    public final Configuration configuration;
    /**
     * A Guava SettableFuture that is passed on unchanged; this class never sets its value or its
     * failure itself.
     */
    public final com.google.common.util.concurrent.SettableFuture listener;

    public ConfigSetConsumer(final Configuration configuration, final com.google.common.util.concurrent.SettableFuture listener)
    {
        //noinspection AssignmentOrReturnOfFieldWithMutableType
        this.configuration = configuration;
        //noinspection AssignmentOrReturnOfFieldWithMutableType
        this.listener = listener;
    }

    public static Consumer create(final Configuration configuration, final com.google.common.util.concurrent.SettableFuture listener)
    {
        return new ConfigSetConsumer(configuration, listener);
    }

    @Override
    public final void accept(final Object value)
    {
        // A value that is not a Set throws ClassCastException before onInitialized runs, so the
        // future is left as it was.
        PerfectLib.onInitialized(configuration, listener, (Set)value);
    }
}
