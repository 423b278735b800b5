/*
 * Error mapper that hands each Throwable to PerfectLib.releaseThenFail and returns its result.
 * create() always gives the one shared instance, and input that isn't a Throwable throws
 * ClassCastException.
 */
package com.renvivel.perfectlib;

public final class ThrowableReleaseThenFailMapper implements io.reactivex.functions.Function {
  /**
   * Stateless, so one shared instance serves every caller.
   */
  public static final ThrowableReleaseThenFailMapper instance = new ThrowableReleaseThenFailMapper();

  public static io.reactivex.functions.Function create() {
    return instance;
  }

  @Override
  public Object apply(Object error) {
    return PerfectLib.releaseThenFail((Throwable)error);
  }
}
