/*
 * Turns a Throwable into whatever PhotoMakeup.onReleaseFailed returns for it; the one shared
 * INSTANCE holds no state.
 */
package com.renvivel.perfectlib;

public final class ErrorReleaseFailedMapper implements io.reactivex.functions.Function
{
  public static final ErrorReleaseFailedMapper INSTANCE = new ErrorReleaseFailedMapper();

  /**
   * Returns a {@link io.reactivex.functions.Function} that represents ErrorReleaseFailedMapper.{@link #apply}.
   */
  public static io.reactivex.functions.Function getInstance()
  {
    return INSTANCE;
  }

  /**
   * The input must be a Throwable, else the cast throws ClassCastException.
   */
  @Override
  public final Object apply(final Object o)
  {
    return PhotoMakeup.onReleaseFailed((Throwable) o);
  }
}
