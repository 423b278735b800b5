package com.renvivel.perfectlib;

/**
 * Runnable that carries a failure and its listener so EffectSession reports it when the task
 * executes.
 */
public final class FailureNotifier2
    implements Runnable
{
    public final EffectSession session;
    public final Throwable error;
    public final EffectSession.ApplyListener listener;

    public FailureNotifier2(EffectSession session, Throwable error, EffectSession.ApplyListener listener)
    {
        this.session = session;
        this.error = error;
        this.listener = listener;
    }

    public static Runnable create(EffectSession session, Throwable error, EffectSession.ApplyListener listener)
    {
        return new FailureNotifier2(session, error, listener);
    }

    @Override
    public final void run()
    {
        // All three values were fixed at construction and are passed on unchanged.
        EffectSession.notifyFailure(this.session, this.error, this.listener);
    }
}
