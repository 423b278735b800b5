/*
 * Stateless RxJava mapper, used through the single INSTANCE, that treats each item as a Future and
 * returns what futures.FutureUtils.resultOf yields for it.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Future;

public final class FutureResultFunction implements io.reactivex.functions.Function
{
  public static final FutureResultFunction INSTANCE = new FutureResultFunction();

  /**
   * Returns a {@link io.reactivex.functions.Function} that represents FutureResultFunction.{@link #apply}.
   */
  public static io.reactivex.functions.Function getInstance()
  {
    return INSTANCE;
  }

  @Override
  public final Object apply(final Object o)
  {
    // A non-Future input fails here with ClassCastException.
    return futures.FutureUtils.resultOf((Future) o);
  }
}
