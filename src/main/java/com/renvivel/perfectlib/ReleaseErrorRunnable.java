package com.renvivel.perfectlib;

/**
 * Defers an effect-ID failure report. Each run passes the session, throwable and listener fixed at
 * construction to EffectSession.onGetEffectIdsError, in that order.
 */
public final class ReleaseErrorRunnable implements Runnable
{
  public final EffectSession session;

  public final Throwable throwable;

  public final EffectSession.EffectIdListener listener;

  public ReleaseErrorRunnable(
    final EffectSession session,
    final Throwable throwable,
    final EffectSession.EffectIdListener listener
  )
  {
    this.session = session;
    this.throwable = throwable;
    this.listener = listener;
  }

  public static Runnable create(
    final EffectSession session,
    final Throwable throwable,
    final EffectSession.EffectIdListener listener
  )
  {
    return new ReleaseErrorRunnable(session, throwable, listener);
  }

  @Override
  public final void run()
  {
    EffectSession.onGetEffectIdsError(session, throwable, listener);
  }
}
