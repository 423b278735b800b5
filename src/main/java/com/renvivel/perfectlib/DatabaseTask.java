/*
 * Runnable that saves one sku set into the captured SQLite database through
 * SkuCacheStrategyHelper.saveSkuSet, so the write can be queued on another thread.
 */
package com.renvivel.perfectlib;

import android.database.sqlite.SQLiteDatabase;
import app.skuset.ResultHolder;

public final class DatabaseTask implements Runnable
{
    /**
     * The handle must still be usable when run() executes; this class neither opens nor closes it.
     */
    public final SQLiteDatabase database;
    public final ResultHolder.SkuSet callback;

    public DatabaseTask(final SQLiteDatabase database, final ResultHolder.SkuSet callback)
    {
        this.database = database;
        this.callback = callback;
    }

    public static Runnable create(final SQLiteDatabase database, final ResultHolder.SkuSet callback)
    {
        return new DatabaseTask(database, callback);
    }

    @Override
    public final void run()
    {
        SkuCacheStrategyHelper.saveSkuSet(database, callback);
    }
}
