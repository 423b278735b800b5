package com.renvivel.perfectlib;

public final class ThrowableMapper22 implements io.reactivex.functions.Function {
  /**
   * Stateless, so one shared instance serves every caller.
   */
  public static final ThrowableMapper22 instance = new ThrowableMapper22();

  public static io.reactivex.functions.Function create() {
    return instance;
  }

  @Override
  public Object apply(Object error) {
    return PerfectLib.handleLookClearError((Throwable)error);
  }
}
