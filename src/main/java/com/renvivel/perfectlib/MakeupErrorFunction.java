/*
 * Shared stateless function mapping a Throwable to the value returned by
 * MakeupCam.onReleaseFailed, in the shape that error-recovery operators taking a Throwable
 * function expect.
 */
package com.renvivel.perfectlib;

public final class MakeupErrorFunction implements io.reactivex.functions.Function {
  public static final MakeupErrorFunction instance =
      new MakeupErrorFunction();

  public static io.reactivex.functions.Function getInstance() {
    return instance;
  }

  @Override
  public Object apply(Object throwable)
  {
    return MakeupCam.onReleaseFailed((Throwable) throwable);
  }
}
