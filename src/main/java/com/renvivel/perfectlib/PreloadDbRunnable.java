/*
 * Inserts a named component into the captured SQLiteDatabase through
 * ContentPreloader.insertComponentInDb when run, so the write can be queued as a Runnable.
 */
package com.renvivel.perfectlib;

import android.database.sqlite.SQLiteDatabase;

public final class PreloadDbRunnable implements Runnable {
   /**
    * Held until run(), so the database must still be open then for the insert to use it.
    */
   public final SQLiteDatabase database;
   public final String name;

   public PreloadDbRunnable(SQLiteDatabase database, String name) {
      this.database = database;
      this.name = name;
   }

   public static Runnable create(SQLiteDatabase database, String name) {
      return new PreloadDbRunnable(database, name);
   }

   @Override
   public final void run() {
      ContentPreloader.insertComponentInDb(this.database, this.name);
   }
}
