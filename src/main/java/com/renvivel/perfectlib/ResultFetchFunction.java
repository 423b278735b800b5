package com.renvivel.perfectlib;

/**
 * Stateless mapper that casts its input to pt.d_2 and returns the result of c().
 */
public final class ResultFetchFunction implements iu.e_2
{
  public static final ResultFetchFunction INSTANCE = new ResultFetchFunction();

  /**
   * Returns a {@link iu.e_2} that represents ResultFetchFunction.{@link #apply}.
   */
  public static iu.e_2 getInstance()
  {
    return INSTANCE;
  }

  @Override
  public final Object apply(final Object o)
  {
    return ((pt.d_2) o).c();
  }
}
