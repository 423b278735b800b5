package com.renvivel.perfectlib;

/**
 * Unwraps a CachedSkuSets.Result to its value. Any other input type throws ClassCastException.
 */
public final class ResultValueFunction4 implements iu.e_2
{
  public static final ResultValueFunction4 INSTANCE = new ResultValueFunction4();

  /**
   * Returns a {@link iu.e_2} that represents ResultValueFunction4.{@link #apply}.
   */
  public static iu.e_2 getInstance()
  {
    return INSTANCE;
  }

  @Override
  public final Object apply(final Object o)
  {
    return ((CachedSkuSets.Result) o).getValue();
  }
}
