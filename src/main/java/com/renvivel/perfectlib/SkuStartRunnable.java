/*
 * Stateless RxJava Action, shared through INSTANCE, whose run calls
 * SkuHandler.logDownloadProductsInternalEnd.
 */
package com.renvivel.perfectlib;

public final class SkuStartRunnable implements io.reactivex.functions.Action
{
  public static final SkuStartRunnable INSTANCE = new SkuStartRunnable();

  /**
   * Returns a {@link io.reactivex.functions.Action} that represents SkuStartRunnable.{@link #run}.
   */
  public static io.reactivex.functions.Action getInstance()
  {
    return INSTANCE;
  }

  @Override
  public final void run()
  {
    SkuHandler.logDownloadProductsInternalEnd();
  }
}
