package com.renvivel.perfectlib;

public final class DeleteByTypeRunnable implements Runnable
{
   public final Caches.Cache.CacheType type;

   public static Runnable create(final Caches.Cache.CacheType type)
   {
      return new DeleteByTypeRunnable(type);
   }

   public DeleteByTypeRunnable(final Caches.Cache.CacheType type)
   {
      this.type = type;
   }

   /**
    * Deletes only the cache type captured at construction. Each run repeats the same deletion.
    */
   @Override
   public final void run()
   {
      CacheCleaner.deleteByType(this.type);
   }
}
