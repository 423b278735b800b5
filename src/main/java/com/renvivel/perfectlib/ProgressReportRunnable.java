/*
 * Captures a progress reporter and one progress value so that
 * ProgressReportingListener.deliverProgress can report that value later, for example after being
 * posted to another thread.
 */
package com.renvivel.perfectlib;

public final class ProgressReportRunnable implements Runnable {
   public final ApplyEffectUtility.ProgressReportingListener reporter;
   /**
    * Fixed at construction, so each progress update needs its own runnable.
    */
   public final double progress;

   public ProgressReportRunnable(ApplyEffectUtility.ProgressReportingListener reporter, double progress) {
      this.reporter = reporter;
      this.progress = progress;
   }

   public static Runnable create(ApplyEffectUtility.ProgressReportingListener reporter, double progress) {
      return new ProgressReportRunnable(reporter, progress);
   }

   @Override
   public final void run() {
      ApplyEffectUtility.ProgressReportingListener.deliverProgress(this.reporter, this.progress);
   }
}
