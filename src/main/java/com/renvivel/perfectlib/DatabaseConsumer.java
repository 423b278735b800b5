/*
 * Receives an SQLiteDatabase and passes it, with the captured Queue, to
 * ProductMaskHelper.removeStaleEntries.
 */
package com.renvivel.perfectlib;

import android.database.sqlite.SQLiteDatabase;

import java.util.Queue;

public final class DatabaseConsumer implements io.reactivex.functions.Consumer {
  public final Queue owner;

  public DatabaseConsumer(Queue owner) {
    this.owner = owner;
  }

  public static io.reactivex.functions.Consumer create(Queue owner) {
    return new DatabaseConsumer(owner);
  }

  @Override
  public void accept(Object sqLiteDatabase) {
    // The emitted value must be an SQLiteDatabase; any other type fails the cast before
    // removeStaleEntries runs.
    ProductMaskHelper.removeStaleEntries(owner, (SQLiteDatabase) sqLiteDatabase);
  }
}
