/*
 * Stateless callable, shared through one instance, whose call returns
 * SkuHandler.checkNeedToUpdateByLanguage's result on the calling thread.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class DefaultSkuCallable implements Callable {

  public static final DefaultSkuCallable INSTANCE = new DefaultSkuCallable();

  public static Callable getInstance() {
    return INSTANCE;
  }

  @Override
  public final Object call() {
    return SkuHandler.checkNeedToUpdateByLanguage();
  }
}
