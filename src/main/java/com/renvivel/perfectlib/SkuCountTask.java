/*
 * Deferred progress update. run() calls SkuHandler.updateProgress with the listener, counter and
 * total fixed at construction.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.atomic.AtomicInteger;

public final class SkuCountTask implements Runnable {
   public final app.download2.ProgressListener listener;
   /**
    * The counter is held by reference, so updateProgress sees whatever the shared counter holds
    * when run() executes, not its value when the task was made.
    */
   public final AtomicInteger counter;
   public final int total;

   public SkuCountTask(app.download2.ProgressListener listener, AtomicInteger counter, int total) {
      this.listener = listener;
      this.counter = counter;
      this.total = total;
   }

   public static Runnable create(app.download2.ProgressListener listener, AtomicInteger counter, int total) {
      return new SkuCountTask(listener, counter, total);
   }

   @Override
   public final void run() {
      SkuHandler.updateProgress(this.listener, this.counter, this.total);
   }
}
