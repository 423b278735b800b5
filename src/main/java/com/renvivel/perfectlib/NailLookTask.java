/*
 * Deferred database delete. The list and SQLiteDatabase are captured at construction and passed to
 * NailLookHandler.deleteLooksFromDb only when run() executes.
 */
package com.renvivel.perfectlib;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public final class NailLookTask implements Runnable {
   /**
    * The list is held by reference, so changes made to it before run() are seen by the delete.
    */
   public final List list;
   public final SQLiteDatabase database;

   public NailLookTask(List list, SQLiteDatabase database) {
      this.list = list;
      this.database = database;
   }

   public static Runnable create(List list, SQLiteDatabase database) {
      return new NailLookTask(list, database);
   }

   @Override
   public final void run() {
      NailLookHandler.deleteLooksFromDb(this.list, this.database);
   }
}
