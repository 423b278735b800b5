package com.renvivel.perfectlib;

/**
 * Stateless Runnable. Each run flushes analytics.EventLogger.
 */
public final class DatabaseCleanupRunnable2 implements Runnable
{
  public static final DatabaseCleanupRunnable2 INSTANCE = new DatabaseCleanupRunnable2();

  /**
   * Returns a {@link Runnable} that represents DatabaseCleanupRunnable2.{@link #run}.
   */
  public static Runnable getInstance()
  {
    return INSTANCE;
  }

  @Override
  public final void run()
  {
    analytics.EventLogger.flush();
  }
}
