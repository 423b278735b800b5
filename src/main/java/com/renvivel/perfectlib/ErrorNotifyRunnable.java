package com.renvivel.perfectlib;

/**
 * Holds a failure and its callback so PhotoMakeupInternal.onClearEffectsFailure can report them later, on
 * whichever thread runs this.
 */
public final class ErrorNotifyRunnable implements Runnable
{
  public final Throwable throwable;

  public final VtoApplier.ApplyCallback callback;

  public ErrorNotifyRunnable(
    final Throwable throwable,
    final VtoApplier.ApplyCallback callback
  )
  {
    this.throwable = throwable;
    this.callback = callback;
  }

  public static Runnable create(final Throwable throwable, final VtoApplier.ApplyCallback callback)
  {
    return new ErrorNotifyRunnable(throwable, callback);
  }

  @Override
  public final void run()
  {
    PhotoMakeupInternal.postClearEffectsFailure(throwable, callback);
  }
}
