/*
 * Runnable that, when run, tells its EffectApplier to remove eyewear features, so that removal can
 * be queued as a task.
 */
package app.makeup2;

public final class ProcessRunnable implements Runnable
{
    public final EffectApplier owner;

    public ProcessRunnable(EffectApplier owner)
    {
        this.owner = owner;
    }

    public static Runnable create(EffectApplier owner)
    {
        return new ProcessRunnable(owner);
    }

    @Override
    public final void run()
    {
        owner.removeEyewearFeatures();
    }
}
