/*
 * Deferred call to ApplyEffectUtility.filterOutdatedSkus over the given SKUs and database; the
 * database is only touched when call runs, on the thread that invokes it.
 */
package com.renvivel.perfectlib;

import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.Callable;

public final class FilterOutdatedSkusCallable implements Callable
{
   public final Iterable skus;
   public final SQLiteDatabase database;

   public static Callable create(final Iterable skus, final SQLiteDatabase database)
   {
      return new FilterOutdatedSkusCallable(skus, database);
   }

   public FilterOutdatedSkusCallable(final Iterable skus, final SQLiteDatabase database)
   {
      this.skus = skus;
      this.database = database;
   }

   @Override
   public final Object call()
   {
      // The result is whatever filterOutdatedSkus returns, passed back unchanged.
      return ApplyEffectUtility.filterOutdatedSkus(this.skus, this.database);
   }
}
