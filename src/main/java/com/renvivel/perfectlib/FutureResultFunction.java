package com.renvivel.perfectlib;

import java.util.concurrent.Future;

/**
 * Stateless mapper that returns Concurrency.FutureUtils.resultOf for its input. The input must be
 * a Future.
 */
public final class FutureResultFunction implements iu.e_2
{
  public static final FutureResultFunction INSTANCE = new FutureResultFunction();

  /**
   * Returns a {@link iu.e_2} that represents FutureResultFunction.{@link #apply}.
   */
  public static iu.e_2 getInstance()
  {
    return INSTANCE;
  }

  @Override
  public final Object apply(final Object o)
  {
    return Concurrency.FutureUtils.resultOf((Future) o);
  }
}
