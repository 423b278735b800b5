package com.renvivel.perfectlib;

/**
 * Stateless completion action that calls SkuHandler.logDownloadProductsInternalEnd on every run.
 */
public final class SkuStartRunnable implements iu.a_2
{
  public static final SkuStartRunnable INSTANCE = new SkuStartRunnable();

  /**
   * Returns a {@link iu.a_2} that represents SkuStartRunnable.{@link #run}.
   */
  public static iu.a_2 getInstance()
  {
    return INSTANCE;
  }

  @Override
  public final void run()
  {
    SkuHandler.logDownloadProductsInternalEnd();
  }
}
