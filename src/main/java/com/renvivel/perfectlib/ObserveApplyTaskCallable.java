/*
 * Wraps a ListenableFutureTask so that PhotoMakeupInternal.singleOfTask is called only when call
 * runs; the returned object is whatever singleOfTask produces for that task.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class ObserveApplyTaskCallable implements Callable
{
   public final com.google.common.util.concurrent.ListenableFutureTask task;

   public ObserveApplyTaskCallable(final com.google.common.util.concurrent.ListenableFutureTask task)
   {
      this.task = task;
   }

   public static Callable create(final com.google.common.util.concurrent.ListenableFutureTask task)
   {
      return new ObserveApplyTaskCallable(task);
   }

   @Override
   public final Object call()
   {
      return PhotoMakeupInternal.singleOfTask(task);
   }
}
