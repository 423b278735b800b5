/*
 * Callable that runs AbstractEffectApplier.runClearAllEffects on the captured applier with the
 * captured int mode, and returns its result.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class ProductQueryTask implements Callable
{
    public final AbstractEffectApplier source;
    /**
     * Passed on unchanged; runClearAllEffects decides which values it accepts.
     */
    public final int mode;

    public ProductQueryTask(final AbstractEffectApplier source, final int mode)
    {
        this.source = source;
        this.mode = mode;
    }

    public static Callable create(final AbstractEffectApplier source, final int mode)
    {
        return new ProductQueryTask(source, mode);
    }

    @Override
    public final Object call()
    {
        return AbstractEffectApplier.runClearAllEffects(source, mode);
    }
}
