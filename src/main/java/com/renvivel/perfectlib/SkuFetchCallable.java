/*
 * Defers one SkuHandler.fetchSku call until call() runs, then returns its result. The request,
 * cache, counters, weight and listener are captured at construction and passed to fetchSku in the
 * same order.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import com.renvivel.perfectlib.internal.InternalCache;

public final class SkuFetchCallable implements Callable {
   public final DownloadSessions.DownloadSession.Request request;
   public final InternalCache cache;
   /**
    * Both AtomicIntegers are stored by reference. Many callables can share them, and any update
    * made through them is visible to every holder.
    */
   public final AtomicInteger counter;
   public final AtomicInteger progressCounter;
   /**
    * This value is copied as a primitive at construction, so later changes to the caller's
    * variable don't reach this callable.
    */
   public final double progressWeight;
   public final app.download2.ProgressListener listener;

   public SkuFetchCallable(DownloadSessions.DownloadSession.Request request, InternalCache cache, AtomicInteger counter, AtomicInteger progressCounter, double progressWeight,
         app.download2.ProgressListener listener) {
      this.request = request;
      this.cache = cache;
      this.counter = counter;
      this.progressCounter = progressCounter;
      this.progressWeight = progressWeight;
      this.listener = listener;
   }

   public static Callable create(DownloadSessions.DownloadSession.Request request, InternalCache cache, AtomicInteger counter, AtomicInteger progressCounter,
         double progressWeight, app.download2.ProgressListener listener) {
      return new SkuFetchCallable(request, cache, counter, progressCounter, progressWeight, listener);
   }

   @Override
   public final Object call() {
      return SkuHandler.fetchSku(this.request, this.cache, this.counter, this.progressCounter, this.progressWeight, this.listener);
   }
}
