/*
 * Shared stateless function that turns an upstream Throwable into the value returned by
 * PerfectLib.handleTutorialReleaseError.
 */
package com.renvivel.perfectlib;

public final class InitErrorFunction implements io.reactivex.functions.Function {
  public static final InitErrorFunction INSTANCE = new InitErrorFunction();

  public static io.reactivex.functions.Function instance() {
    return INSTANCE;
  }

  @Override
  public final Object apply(Object o) {
    return PerfectLib.handleTutorialReleaseError((Throwable) o);
  }
}
