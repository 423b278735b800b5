package com.renvivel.perfectlib;

/**
 * Stateless mapping of a tutorial release error to a result value.
 */
public final class InitErrorFunction implements Functions.Function {
  public static final InitErrorFunction INSTANCE = new InitErrorFunction();

  public static Functions.Function instance() {
    return INSTANCE;
  }

  @Override
  public final Object apply(Object o) {
    return PerfectLib.handleTutorialReleaseError((Throwable) o);
  }
}
