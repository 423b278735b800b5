package com.renvivel.perfectlib;

/**
 * Completion action that calls the PhotoMakeup release callback's onReleased once per run.
 */
public final class PhotoMakeupReleaseRunnable implements iu.a_2
{
  public final PhotoMakeup.ReleaseCallback callback;

  public PhotoMakeupReleaseRunnable(final PhotoMakeup.ReleaseCallback callback)
  {
    this.callback = callback;
  }

  public static iu.a_2 create(final PhotoMakeup.ReleaseCallback callback)
  {
    return new PhotoMakeupReleaseRunnable(callback);
  }

  @Override
  public final void run()
  {
    callback.onReleased();
  }
}
