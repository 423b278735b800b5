/*
 * Defers deleting the listed looks so the delete runs on whatever thread or executor later calls
 * run, with the list and database bound at creation.
 */
package com.renvivel.perfectlib;

import android.database.sqlite.SQLiteDatabase;
import java.util.List;

/**
 * Running it deletes the listed looks from the captured database via
 * LookHandler.deleteLooksFromDatabase.
 */
public final class LookDeleteRunnable implements Runnable {
    public final SQLiteDatabase database;
    /**
     * Held by reference, not copied, so changes made to the list before run executes are what gets
     * deleted.
     */
    public final List list;

    /**
     * The list comes before the database, in the same order create and deleteLooksFromDatabase
     * use.
     */
    public LookDeleteRunnable(List list, SQLiteDatabase sQLiteDatabase) {
        this.list = list;
        this.database = sQLiteDatabase;
    }

    public static Runnable create(List list, SQLiteDatabase sQLiteDatabase) {
        return new LookDeleteRunnable(list, sQLiteDatabase);
    }

    @Override // java.lang.Runnable
    public void run() {
        LookHandler.deleteLooksFromDatabase(this.list, this.database);
    }
}
