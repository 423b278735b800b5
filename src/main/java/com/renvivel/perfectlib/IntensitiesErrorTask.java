/*
 * Packages a failure for later delivery. The Throwable and IntensitiesCallback are captured now,
 * and PhotoMakeupInternal.postGetIntensitiesFailure receives both only when run() is called, on
 * whichever thread runs the task.
 */
package com.renvivel.perfectlib;

public final class IntensitiesErrorTask implements Runnable {
   public final Throwable throwable;
   public final VtoApplier.IntensitiesCallback callback;

   public IntensitiesErrorTask(Throwable throwable, VtoApplier.IntensitiesCallback callback) {
      this.throwable = throwable;
      this.callback = callback;
   }

   public static Runnable create(Throwable throwable, VtoApplier.IntensitiesCallback callback) {
      return new IntensitiesErrorTask(throwable, callback);
   }

   @Override
   public final void run() {
      PhotoMakeupInternal.postGetIntensitiesFailure(this.throwable, this.callback);
   }
}
