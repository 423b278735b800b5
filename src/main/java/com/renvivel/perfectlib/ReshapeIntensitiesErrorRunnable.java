package com.renvivel.perfectlib;

/**
 * Defers reporting a reshape-intensities failure. The throwable and callback are fixed at
 * construction, and each run passes both to PhotoMakeupInternal.onGetReshapeIntensitiesFailure.
 */
public final class ReshapeIntensitiesErrorRunnable implements Runnable
{
  public final Throwable throwable;

  public final VtoApplier.ReshapeIntensitiesCallback callback;

  public ReshapeIntensitiesErrorRunnable(
    final Throwable throwable,
    final VtoApplier.ReshapeIntensitiesCallback callback
  )
  {
    this.throwable = throwable;
    this.callback = callback;
  }

  public static Runnable create(final Throwable throwable, final VtoApplier.ReshapeIntensitiesCallback callback)
  {
    return new ReshapeIntensitiesErrorRunnable(throwable, callback);
  }

  @Override
  public final void run()
  {
    PhotoMakeupInternal.postGetReshapeIntensitiesFailure(throwable, callback);
  }
}
