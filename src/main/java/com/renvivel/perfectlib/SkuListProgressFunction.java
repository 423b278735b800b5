/*
 * Function applied to each list of SKUs: it passes the list, along with the handler, cache, two
 * shared counters, a progress listener and a ratio, to SkuHandler.processSkuList and returns that
 * call's result. The two AtomicIntegers are shared by reference across every apply on this
 * instance, so whatever processSkuList stores in them carries over from one list to the next.
 */
package com.renvivel.perfectlib;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class SkuListProgressFunction implements io.reactivex.functions.Function
{
   public final app.download2.ProgressListener listener;
   public final double ratio;
   public final AtomicInteger counter;
   public final SkuHandler handler;
   public final com.renvivel.perfectlib.internal.InternalCache cache;
   public final AtomicInteger completed;

   public static io.reactivex.functions.Function create(final SkuHandler handler, final com.renvivel.perfectlib.internal.InternalCache cache, final AtomicInteger counter, final app.download2.ProgressListener listener, final double ratio, final AtomicInteger completed)
   {
      return new SkuListProgressFunction(handler, cache, counter, listener, ratio, completed);
   }

   public SkuListProgressFunction(final SkuHandler handler, final com.renvivel.perfectlib.internal.InternalCache cache, final AtomicInteger counter, final app.download2.ProgressListener listener, final double ratio, final AtomicInteger completed)
   {
      this.handler = handler;
      this.cache = cache;
      this.counter = counter;
      this.listener = listener;
      this.ratio = ratio;
      this.completed = completed;
   }

   @Override
   public final Object apply(final Object value)
   {
      // A non-List input throws ClassCastException before processSkuList runs.
      return SkuHandler.processSkuList(this.handler, this.cache, this.counter, this.listener, this.ratio, this.completed, (List)value);
   }
}
