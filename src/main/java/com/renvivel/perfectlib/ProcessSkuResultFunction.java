/*
 * Function applied to each SkuSetDownloader.DownloadComponent: it hands the component, together
 * with eleven values captured at creation, to SkuHandler.processSkuResult and returns that call's
 * result. The counter, queue and maps are held by reference, so every component processed through
 * one instance works on the same shared objects and sees changes made while earlier components
 * were handled. Parameter order in create differs from field order, so match arguments by name.
 */
package com.renvivel.perfectlib;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicInteger;

public final class ProcessSkuResultFunction implements io.reactivex.functions.Function
{
   public final boolean flag;
   public final app.download2.ProgressListener listener;
   public final int count;
   public final Map extras;
   public final SkuSetDownloader downloader;
   public final Map guidMap;
   /**
    * Shared across all apply calls on this instance; being an AtomicInteger, updates made through
    * it are atomic even when components are handled on different threads.
    */
   public final AtomicInteger counter;
   public final Queue queue;
   public final SkuHandler handler;
   public final com.renvivel.perfectlib.internal.InternalCache cache;
   public final Map resultMap;

   public static io.reactivex.functions.Function create(final SkuHandler handler, final com.renvivel.perfectlib.internal.InternalCache cache, final SkuSetDownloader downloader, final Map guidMap, final AtomicInteger counter, final Queue queue, final Map resultMap, final boolean flag, final app.download2.ProgressListener listener, final int count, final Map extras)
   {
      return new ProcessSkuResultFunction(handler, cache, downloader, guidMap, counter, queue, resultMap, flag, listener, count, extras);
   }

   public ProcessSkuResultFunction(final SkuHandler handler, final com.renvivel.perfectlib.internal.InternalCache cache, final SkuSetDownloader downloader, final Map guidMap, final AtomicInteger counter, final Queue queue, final Map resultMap, final boolean flag, final app.download2.ProgressListener listener, final int count, final Map extras)
   {
      this.handler = handler;
      this.cache = cache;
      this.downloader = downloader;
      this.guidMap = guidMap;
      this.counter = counter;
      this.queue = queue;
      this.resultMap = resultMap;
      this.flag = flag;
      this.listener = listener;
      this.count = count;
      this.extras = extras;
   }

   @Override
   public final Object apply(final Object value)
   {
      // A value that is not a DownloadComponent throws ClassCastException before processSkuResult
      // runs.
      return SkuHandler.processSkuResult(this.handler, this.cache, this.downloader, this.guidMap, this.counter, this.queue, this.resultMap, this.flag, this.listener, this.count, this.extras, (com.renvivel.perfectlib.SkuSetDownloader.DownloadComponent)value);
   }
}
