/*
 * Stateless RxJava Action, shared through INSTANCE, whose run calls
 * SkuHandler.logSyncServerInternalEnd.
 */
package com.renvivel.perfectlib;

public final class SkuFlushRunnable implements io.reactivex.functions.Action
{
  public static final SkuFlushRunnable INSTANCE = new SkuFlushRunnable();

  /**
   * Returns a {@link io.reactivex.functions.Action} that represents SkuFlushRunnable.{@link #run}.
   */
  public static io.reactivex.functions.Action getInstance()
  {
    return INSTANCE;
  }

  @Override
  public final void run()
  {
    SkuHandler.logSyncServerInternalEnd();
  }
}
