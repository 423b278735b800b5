/*
 * Lets an effect applier defer reporting a failure. create captures the applier, the Throwable and
 * the bitmap callback, and run passes all three to the static notifyApplyFailed on whichever
 * thread executes the Runnable.
 */
package com.renvivel.perfectlib;

/**
 * Runnable that carries a failure and its listener so AbstractEffectApplier reports it when the task
 * executes.
 */
public final class FailureEffectApplierNotifier
    implements Runnable
{
    /**
     * Holds the AbstractEffectApplier that is passed as the first argument of notifyApplyFailed.
     */
    public final AbstractEffectApplier session;
    public final Throwable error;
    public final AbstractEffectApplier.BitmapCallback listener;

    public FailureEffectApplierNotifier(AbstractEffectApplier session, Throwable error, AbstractEffectApplier.BitmapCallback listener)
    {
        this.session = session;
        this.error = error;
        this.listener = listener;
    }

    public static Runnable create(AbstractEffectApplier session, Throwable error, AbstractEffectApplier.BitmapCallback listener)
    {
        return new FailureEffectApplierNotifier(session, error, listener);
    }

    @Override
    public final void run()
    {
        AbstractEffectApplier.notifyApplyFailed(this.session, this.error, this.listener);
    }
}
