/*
 * Stateless RxJava Action, shared through INSTANCE, whose run calls PerfectLib.configureLogging.
 */
package com.renvivel.perfectlib;

import java.io.FileNotFoundException;

public final class PerfectLibReleaseRunnable implements io.reactivex.functions.Action
{
  public static final PerfectLibReleaseRunnable INSTANCE = new PerfectLibReleaseRunnable();

  /**
   * Returns a {@link io.reactivex.functions.Action} that represents PerfectLibReleaseRunnable.{@link #run}.
   */
  public static io.reactivex.functions.Action getInstance()
  {
    return INSTANCE;
  }

  @Override
  public final void run() throws FileNotFoundException
  {
    PerfectLib.configureLogging();
  }
}
