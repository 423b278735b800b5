package com.renvivel.perfectlib;

/**
 * Stateless Runnable. Each run flushes analytics.EventLogger.
 */
public final class DatabaseEventLogFlushRunnable implements Runnable
{
  public static final DatabaseEventLogFlushRunnable INSTANCE = new DatabaseEventLogFlushRunnable();

  /**
   * Returns a {@link Runnable} that represents DatabaseEventLogFlushRunnable.{@link #run}.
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
