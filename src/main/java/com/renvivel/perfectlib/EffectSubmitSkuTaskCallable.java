/*
 * Defers MakeupCamInternal.submitSkuTask on the ListenableFutureTask given at creation until call
 * runs; the constructor only stores the task.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class EffectSubmitSkuTaskCallable implements Callable {
  public final com.google.common.util.concurrent.ListenableFutureTask owner;

  public EffectSubmitSkuTaskCallable(com.google.common.util.concurrent.ListenableFutureTask owner) {
    this.owner = owner;
  }

  public static Callable create(com.google.common.util.concurrent.ListenableFutureTask owner) {
    return new EffectSubmitSkuTaskCallable(owner);
  }

  @Override
  public Object call() {
    return MakeupCamInternal.submitSkuTask(owner);
  }
}
