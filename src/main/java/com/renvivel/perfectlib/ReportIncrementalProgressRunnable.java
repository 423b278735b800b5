/*
 * Runnable that calls LookHandler.reportIncrementalProgress with a shared AtomicInteger, a
 * callback and a count fixed at creation. The counter is held by reference, so every runnable
 * built from the same counter reports against the same running value rather than a copy taken when
 * it was created.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.atomic.AtomicInteger;

public final class ReportIncrementalProgressRunnable implements Runnable
{
   public final int count;
   public final AtomicInteger counter;
   public final LookHandler.DownloadLooksCallback callback;

   public static Runnable create(final AtomicInteger counter, final LookHandler.DownloadLooksCallback callback, final int count)
   {
      return new ReportIncrementalProgressRunnable(counter, callback, count);
   }

   public ReportIncrementalProgressRunnable(final AtomicInteger counter, final LookHandler.DownloadLooksCallback callback, final int count)
   {
      this.counter = counter;
      this.callback = callback;
      this.count = count;
   }

   @Override
   public final void run()
   {
      LookHandler.reportIncrementalProgress(this.counter, this.callback, this.count);
   }
}
