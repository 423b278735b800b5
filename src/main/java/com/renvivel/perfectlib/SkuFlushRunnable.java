package com.renvivel.perfectlib;

/**
 * Stateless completion action that calls SkuHandler.logSyncServerInternalEnd on every run.
 */
public final class SkuFlushRunnable implements iu.a_2
{
  public static final SkuFlushRunnable INSTANCE = new SkuFlushRunnable();

  /**
   * Returns a {@link iu.a_2} that represents SkuFlushRunnable.{@link #run}.
   */
  public static iu.a_2 getInstance()
  {
    return INSTANCE;
  }

  @Override
  public final void run()
  {
    SkuHandler.logSyncServerInternalEnd();
  }
}
