/*
 * Callable that defers PerfectLib.initCacheAndUpdate for the captured configuration and error
 * collector until call() runs, returning its result as Object.
 */
package com.renvivel.perfectlib;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.Callable;

public final class ReflectiveCallable implements Callable {
  public final Configuration configuration;
  public final PerfectLib.ErrorCollector callback;

  public ReflectiveCallable(Configuration configuration, PerfectLib.ErrorCollector callback) {
    this.configuration = configuration;
    this.callback = callback;
  }

  public static Callable create(Configuration configuration, PerfectLib.ErrorCollector callback) {
    return new ReflectiveCallable(configuration, callback);
  }

  @Override
  public final Object call() throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    return PerfectLib.initCacheAndUpdate(configuration, callback);
  }
}
