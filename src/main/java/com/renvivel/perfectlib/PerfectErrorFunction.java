/*
 * Shared stateless function mapping a Throwable to the value PerfectLib.handleLookReleaseError
 * returns, in the shape that error-handling operators taking a Throwable function expect.
 */
package com.renvivel.perfectlib;

public final class PerfectErrorFunction implements io.reactivex.functions.Function {
  public static final PerfectErrorFunction instance = new PerfectErrorFunction();

  public static io.reactivex.functions.Function getInstance() {
    return instance;
  }

  @Override
  public Object apply(Object throwable) {
    return PerfectLib.handleLookReleaseError((Throwable) throwable);
  }
}
