package com.renvivel.perfectlib;

/**
 * Stateless mapper that casts its input to com.google.common.base.Optional and returns the result of c().
 */
public final class ResultFetchFunction implements io.reactivex.functions.Function
{
  public static final ResultFetchFunction INSTANCE = new ResultFetchFunction();

  /**
   * Returns a {@link io.reactivex.functions.Function} that represents ResultFetchFunction.{@link #apply}.
   */
  public static io.reactivex.functions.Function getInstance()
  {
    return INSTANCE;
  }

  @Override
  public final Object apply(final Object o)
  {
    return ((com.google.common.base.Optional) o).get();
  }
}
