package com.renvivel.perfectlib;

public final class ThrowableMapper4 implements iu.e_2 {
  /**
   * Stateless, so one shared instance serves every caller.
   */
  public static final ThrowableMapper4 instance = new ThrowableMapper4();

  public static iu.e_2 create() {
    return instance;
  }

  @Override
  public Object apply(Object error) {
    return PerfectLib.onInitError((Throwable)error);
  }
}
