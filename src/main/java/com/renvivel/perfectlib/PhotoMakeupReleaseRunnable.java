/*
 * RxJava Action that reports a finished release by calling onReleased on the
 * PhotoMakeup.ReleaseCallback captured at construction, once per run.
 */
package com.renvivel.perfectlib;

public final class PhotoMakeupReleaseRunnable implements io.reactivex.functions.Action
{
  public final PhotoMakeup.ReleaseCallback callback;

  public PhotoMakeupReleaseRunnable(final PhotoMakeup.ReleaseCallback callback)
  {
    this.callback = callback;
  }

  public static io.reactivex.functions.Action create(final PhotoMakeup.ReleaseCallback callback)
  {
    return new PhotoMakeupReleaseRunnable(callback);
  }

  @Override
  public final void run()
  {
    // A null callback given at construction fails only here, with NullPointerException.
    callback.onReleased();
  }
}
