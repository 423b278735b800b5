/*
 * Stateless RxJava mapper, shared through INSTANCE, that unwraps each app.sku2.Result by returning
 * its getValue().
 */
package com.renvivel.perfectlib;

public final class ResultValueFunction4 implements io.reactivex.functions.Function
{
  public static final ResultValueFunction4 INSTANCE = new ResultValueFunction4();

  /**
   * Returns a {@link io.reactivex.functions.Function} that represents ResultValueFunction4.{@link #apply}.
   */
  public static io.reactivex.functions.Function getInstance()
  {
    return INSTANCE;
  }

  @Override
  public final Object apply(final Object o)
  {
    // A null item throws NullPointerException here.
    return ((app.sku2.Result) o).getValue();
  }
}
