package com.renvivel.perfectlib;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

/**
 * Runs ProductMaskHelper.runInTransaction on the captured list and database. The list is held by
 * reference, so changes made before run are seen.
 */
public final class ListDeleteRunnable implements Runnable
{
  public final List list;

  public final SQLiteDatabase database;

  public ListDeleteRunnable(final List list, final SQLiteDatabase database)
  {
    this.list = list;
    this.database = database;
  }

  public static Runnable create(final List list, final SQLiteDatabase database)
  {
    return new ListDeleteRunnable(list, database);
  }

  @Override
  public final void run()
  {
    ProductMaskHelper.runInTransaction(list, database);
  }
}
