/*
 * Defers TagHandler.setProgressConverted for the captured ProgressListener until run() is called,
 * so the update can be posted as a Runnable.
 */
package com.renvivel.perfectlib;

import app.download2.ProgressListener;

public final class TagTaskRunnable implements Runnable {
   public final ProgressListener task;

   public TagTaskRunnable(ProgressListener task) {
      this.task = task;
   }

   public static Runnable create(ProgressListener task) {
      return new TagTaskRunnable(task);
   }

   @Override
   public final void run() {
      TagHandler.setProgressConverted(this.task);
   }
}
