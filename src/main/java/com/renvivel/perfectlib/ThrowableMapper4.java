package com.renvivel.perfectlib;

public final class ThrowableMapper4 implements io.reactivex.functions.Function {
  /**
   * Stateless, so one shared instance serves every caller.
   */
  public static final ThrowableMapper4 instance = new ThrowableMapper4();

  public static io.reactivex.functions.Function create() {
    return instance;
  }

  @Override
  public Object apply(Object error) {
    return PerfectLib.releaseThenFail((Throwable)error);
  }
}
