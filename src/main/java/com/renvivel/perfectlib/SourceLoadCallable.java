/*
 * Callable holding a ListenableFutureTask. Each call returns PhotoMakeupInternal.wrapTask for that
 * task, so the wrapping happens when the callable runs rather than at construction.
 */
package com.renvivel.perfectlib;

import com.google.common.util.concurrent.ListenableFutureTask;

import java.util.concurrent.Callable;

public final class SourceLoadCallable implements Callable {
  public final ListenableFutureTask task;

  public SourceLoadCallable(final ListenableFutureTask task) {
    this.task = task;
  }

  public static Callable create(final ListenableFutureTask task) {
    return new SourceLoadCallable(task);
  }

  @Override
  public final Object call() {
    return PhotoMakeupInternal.wrapTask(this.task);
  }
}
