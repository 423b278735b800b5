/*
 * Wraps a SQLiteDatabase in a Runnable so that SkuHandler.cleanUpDatabase on it can be handed to
 * an executor and run later on that executor's thread.
 */
package com.renvivel.perfectlib;

import android.database.sqlite.SQLiteDatabase;

public final class DatabaseCleanupRunnable implements Runnable {
    public final SQLiteDatabase database;

    public DatabaseCleanupRunnable(SQLiteDatabase database) {
        this.database = database;
    }

    public static Runnable create(SQLiteDatabase database) {
        return new DatabaseCleanupRunnable(database);
    }

    @Override
    public final void run() {
        SkuHandler.cleanUpDatabase(this.database);
    }
}
