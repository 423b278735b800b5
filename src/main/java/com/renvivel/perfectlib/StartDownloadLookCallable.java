/*
 * Defers LookHandler.startDownloadLook for one look GUID until call runs, passing the handler,
 * metadata, cache, shared look map, callback, shared counter and index captured at creation, and
 * returns its result. The map and counter are held by reference, so several callables built with
 * the same map and counter all work against the same shared objects. Parameter order in create
 * differs from field order, so match arguments by name.
 */
package com.renvivel.perfectlib;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

public final class StartDownloadLookCallable implements Callable
{
   public final LookHandler.DownloadLooksCallback callback;
   public final AtomicInteger counter;
   public final int index;
   public final LookHandler handler;
   public final app.makeup.metadata.AlviRelMetadata metadata;
   public final com.renvivel.perfectlib.internal.InternalCache cache;
   public final String guid;
   public final Map lookMap;

   public static Callable create(final LookHandler handler, final app.makeup.metadata.AlviRelMetadata metadata, final com.renvivel.perfectlib.internal.InternalCache cache, final String guid, final Map lookMap, final LookHandler.DownloadLooksCallback callback, final AtomicInteger counter, final int index)
   {
      return new StartDownloadLookCallable(handler, metadata, cache, guid, lookMap, callback, counter, index);
   }

   public StartDownloadLookCallable(final LookHandler handler, final app.makeup.metadata.AlviRelMetadata metadata, final com.renvivel.perfectlib.internal.InternalCache cache, final String guid, final Map lookMap, final LookHandler.DownloadLooksCallback callback, final AtomicInteger counter, final int index)
   {
      this.handler = handler;
      this.metadata = metadata;
      this.cache = cache;
      this.guid = guid;
      this.lookMap = lookMap;
      this.callback = callback;
      this.counter = counter;
      this.index = index;
   }

   @Override
   public final Object call()
   {
      // Constructing the object does no work; the download starts only here.
      return LookHandler.startDownloadLook(this.handler, this.metadata, this.cache, this.guid, this.lookMap, this.callback, this.counter, this.index);
   }
}
