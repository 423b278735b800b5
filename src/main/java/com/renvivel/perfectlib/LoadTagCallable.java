/*
 * Defers TagHandler.downloadFile for one GUID and cache until call runs and returns its result as
 * the callable's value, so the download runs on whatever thread or scheduler invokes it.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class LoadTagCallable implements Callable
{
   public final String guid;
   public final com.renvivel.perfectlib.internal.InternalCache cache;

   public static Callable create(final String guid, final com.renvivel.perfectlib.internal.InternalCache cache)
   {
      return new LoadTagCallable(guid, cache);
   }

   public LoadTagCallable(final String guid, final com.renvivel.perfectlib.internal.InternalCache cache)
   {
      this.guid = guid;
      this.cache = cache;
   }

   @Override
   public final Object call()
   {
      return TagHandler.downloadFile(this.guid, this.cache);
   }
}
