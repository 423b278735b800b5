/*
 * Runnable that calls onReleased on the captured PerfectLib.ReleaseCallback, so the release notice
 * can be posted to whichever thread or executor runs it.
 */
package com.renvivel.perfectlib;

public final class ReleaseNotifyRunnable implements Runnable
{
  public final PerfectLib.ReleaseCallback callback;

  public ReleaseNotifyRunnable(final PerfectLib.ReleaseCallback callback)
  {
    this.callback = callback;
  }

  public static Runnable create(final PerfectLib.ReleaseCallback callback)
  {
    return new ReleaseNotifyRunnable(callback);
  }

  @Override
  public final void run()
  {
    callback.onReleased();
  }
}
