package com.renvivel.perfectlib;

/**
 * Stateless mapper. It casts its input to Throwable and passes it to PhotoMakeup.onReleaseFailed.
 */
public final class ErrorMapper2 implements io.reactivex.functions.Function
{
  public static final ErrorMapper2 INSTANCE = new ErrorMapper2();

  /**
   * Returns a {@link io.reactivex.functions.Function} that represents ErrorMapper2.{@link #apply}.
   */
  public static io.reactivex.functions.Function getInstance()
  {
    return INSTANCE;
  }

  @Override
  public final Object apply(final Object o)
  {
    return PhotoMakeup.onReleaseFailed((Throwable) o);
  }
}
