package com.renvivel.perfectlib;

import java.io.FileNotFoundException;

/**
 * Stateless action that calls PerfectLib.configureLogging. A FileNotFoundException from that call
 * propagates out of run.
 */
public final class PerfectLibReleaseRunnable implements iu.a_2
{
  public static final PerfectLibReleaseRunnable INSTANCE = new PerfectLibReleaseRunnable();

  /**
   * Returns a {@link iu.a_2} that represents PerfectLibReleaseRunnable.{@link #run}.
   */
  public static iu.a_2 getInstance()
  {
    return INSTANCE;
  }

  @Override
  public final void run() throws FileNotFoundException
  {
    PerfectLib.configureLogging();
  }
}
