/*
 * Runnable that deletes cached records of one RowType through CacheCleaner.deleteByType when run,
 * so the deletion can be scheduled on any executor or scheduler.
 */
package com.renvivel.perfectlib;

public final class DeleteByTypeRunnable implements Runnable
{
   public final cache.CacheRecordDao.RowType type;

   public static Runnable create(final cache.CacheRecordDao.RowType type)
   {
      return new DeleteByTypeRunnable(type);
   }

   public DeleteByTypeRunnable(final cache.CacheRecordDao.RowType type)
   {
      this.type = type;
   }

   @Override
   public final void run()
   {
      CacheCleaner.deleteByType(this.type);
   }
}
