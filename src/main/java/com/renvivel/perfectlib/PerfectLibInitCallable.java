/*
 * Stateless Callable, shared through INSTANCE, that holds off PerfectLib.clearNailLookCompletable
 * until call runs and then returns its result.
 */
package com.renvivel.perfectlib;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.Callable;

public final class PerfectLibInitCallable implements Callable
{
  public static final PerfectLibInitCallable INSTANCE = new PerfectLibInitCallable();

  /**
   * Returns a {@link Callable} that represents PerfectLibInitCallable.{@link #call()}.
   */
  public static Callable getInstance()
  {
    return INSTANCE;
  }

  @Override
  public final Object call() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException
  {
    return PerfectLib.clearNailLookCompletable();
  }
}
