package com.renvivel.perfectlib;

/**
 * Stateless mapper. It casts its input to Throwable and passes it to PhotoMakeup.onReleaseFailed.
 */
public final class ErrorMapper2 implements iu.e_2
{
  public static final ErrorMapper2 INSTANCE = new ErrorMapper2();

  /**
   * Returns a {@link iu.e_2} that represents ErrorMapper2.{@link #apply}.
   */
  public static iu.e_2 getInstance()
  {
    return INSTANCE;
  }

  @Override
  public final Object apply(final Object o)
  {
    return PhotoMakeup.onReleaseFailed((Throwable) o);
  }
}
