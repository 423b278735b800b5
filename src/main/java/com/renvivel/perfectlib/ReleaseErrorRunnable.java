package com.renvivel.perfectlib;

/**
 * Defers an effect-ID failure report. Each run passes the session, throwable and listener fixed at
 * construction to AbstractEffectApplier.onGetEffectIdsError, in that order.
 */
public final class ReleaseErrorRunnable implements Runnable
{
  public final AbstractEffectApplier session;

  public final Throwable throwable;

  public final AbstractEffectApplier.EffectIdsCallback listener;

  public ReleaseErrorRunnable(
    final AbstractEffectApplier session,
    final Throwable throwable,
    final AbstractEffectApplier.EffectIdsCallback listener
  )
  {
    this.session = session;
    this.throwable = throwable;
    this.listener = listener;
  }

  public static Runnable create(
    final AbstractEffectApplier session,
    final Throwable throwable,
    final AbstractEffectApplier.EffectIdsCallback listener
  )
  {
    return new ReleaseErrorRunnable(session, throwable, listener);
  }

  @Override
  public final void run()
  {
    AbstractEffectApplier.notifyGetEffectIdsFailed(session, throwable, listener);
  }
}
