/*
 * Error mapper for an Rx chain. Each Throwable goes to PerfectLib.handleLookClearError, whose
 * result becomes the mapped value; input that isn't a Throwable throws ClassCastException.
 */
package com.renvivel.perfectlib;

public final class ThrowableLookClearErrorMapper implements io.reactivex.functions.Function {
  /**
   * Stateless, so one shared instance serves every caller.
   */
  public static final ThrowableLookClearErrorMapper instance = new ThrowableLookClearErrorMapper();

  public static io.reactivex.functions.Function create() {
    return instance;
  }

  @Override
  public Object apply(Object error) {
    return PerfectLib.handleLookClearError((Throwable)error);
  }
}
