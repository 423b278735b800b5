package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class EffectCallable2 implements Callable {
  public final AsyncTasks.AsyncTask2 owner;

  public EffectCallable2(AsyncTasks.AsyncTask2 owner) {
    this.owner = owner;
  }

  public static Callable create(AsyncTasks.AsyncTask2 owner) {
    return new EffectCallable2(owner);
  }

  /**
   * The task is submitted only when call() runs, not when this callable is created.
   */
  @Override
  public Object call() {
    return MakeupCamInternal.submitSkuTask(owner);
  }
}
