/*
 * Runnable that calls TagHandler.clearTables with the tag collection and database captured at
 * creation.
 */
package com.renvivel.perfectlib;

import android.database.sqlite.SQLiteDatabase;

import java.util.Collection;

public final class RemoveTagsRunnable implements Runnable
{
   public final SQLiteDatabase database;
   public final Collection tags;

   public RemoveTagsRunnable(final Collection tags, final SQLiteDatabase database)
   {
      this.tags = tags;
      this.database = database;
   }

   public static Runnable create(final Collection tags, final SQLiteDatabase database)
   {
      return new RemoveTagsRunnable(tags, database);
   }

   @Override
   public final void run()
   {
      // The collection is read when run executes, so changes made to it before then are included.
      TagHandler.clearTables(tags, database);
   }
}
