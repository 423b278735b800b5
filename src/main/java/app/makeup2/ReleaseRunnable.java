/*
 * A Runnable that passes its EarringConfiguration to EarringConfiguration.release when run, so the
 * release can be handed around like any other task. create returns it as a plain Runnable.
 */
package app.makeup2;

import javax.annotation.Nonnull;

public final class ReleaseRunnable implements Runnable
{
    @Nonnull
    private final EffectApplier.EarringConfiguration processor;

    public
    ReleaseRunnable(@Nonnull final EffectApplier.EarringConfiguration processor) {

        this.processor = processor;
    }

    @Nonnull
    public static Runnable
    create(@Nonnull final EffectApplier.EarringConfiguration processor)
    {
        return new ReleaseRunnable(processor);
    }

    @Override
    public final void
    run()
    {
        EffectApplier.EarringConfiguration.release(this.processor);
    }
}
