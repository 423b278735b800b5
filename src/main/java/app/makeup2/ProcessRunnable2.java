/*
 * A Runnable that calls removeEyewearFeatures on the EffectApplier it was given. create builds one
 * and returns it typed as a plain Runnable.
 */
package app.makeup2;

import javax.annotation.Nonnull;

public final class ProcessRunnable2 implements Runnable
{
    @Nonnull
    private final EffectApplier processor;

    public
    ProcessRunnable2(@Nonnull final EffectApplier processor) {

        this.processor = processor;
    }

    @Nonnull
    public static Runnable
    create(@Nonnull final EffectApplier processor)
    {
        return new ProcessRunnable2(processor);
    }

    @Override
    public final void
    run()
    {
        this.processor.removeEyewearFeatures();
    }
}
