package com.renvivel.perfectlib;

/**
 * Stateless; the shared instance maps each Throwable through handleLookReleaseError.
 */
public final class PerfectErrorFunction implements RxFunctions.Function {
  public static final PerfectErrorFunction instance = new PerfectErrorFunction();

  public static RxFunctions.Function getInstance() {
    return instance;
  }

  @Override
  public Object apply(Object throwable) {
    return PerfectLib.handleLookReleaseError((Throwable) throwable);
  }
}
