package com.renvivel.perfectlib;

/**
 * Stateless error consumer. It casts its input to Throwable and reports it through
 * SkuHandler.logSkuError.
 */
public final class SkuErrorConsumer2 implements io.reactivex.functions.Consumer
{
  public static final SkuErrorConsumer2 INSTANCE = new SkuErrorConsumer2();

  /**
   * Returns a {@link io.reactivex.functions.Consumer} that represents SkuErrorConsumer2.{@link #accept}.
   */
  public static io.reactivex.functions.Consumer getInstance()
  {
    return INSTANCE;
  }

  @Override
  public final void accept(final Object o_)
  {
    SkuHandler.logSkuError((Throwable) o_);
  }
}
