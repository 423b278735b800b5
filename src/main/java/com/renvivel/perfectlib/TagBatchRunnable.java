/*
 * Runnable that defers one TagHandler.insertToDb call: the SQLiteDatabase, a TagHandler.SyncType
 * and five collections are captured at construction and passed unchanged, in constructor order,
 * when run executes. The collections are held by reference, so insertToDb sees them as they are at
 * run time, including any changes made after construction.
 */
package com.renvivel.perfectlib;

import android.database.sqlite.SQLiteDatabase;

import java.util.Collection;
import java.util.List;

public final class TagBatchRunnable implements Runnable {
    public final Collection collection;
    public final SQLiteDatabase database;
    public final TagHandler.SyncType callback;
    public final List keys;
    public final Iterable values;
    public final List added;
    public final List removed;

    public TagBatchRunnable(Collection collection,
                             SQLiteDatabase database,
                             TagHandler.SyncType callback,
                             List keys,
                             Iterable values,
                             List added,
                             List removed) {
        // Fields are assigned without copies or null checks, so any null argument reaches
        // insertToDb as is.
        this.collection = collection;
        this.database = database;
        this.callback = callback;
        this.keys = keys;
        this.values = values;
        this.added = added;
        this.removed = removed;
    }

    /**
     * Argument order matters: keys, added and removed are all List, so swapping them compiles but
     * feeds insertToDb different data.
     */
    public static Runnable create(Collection collection,
                           SQLiteDatabase database,
                           TagHandler.SyncType callback,
                           List keys,
                           Iterable values,
                           List added,
                           List removed) {
        return new TagBatchRunnable(collection, database, callback, keys, values, added, removed);
    }

    @Override
    public void run() {
        TagHandler.insertToDb(collection, database, callback, keys, values, added, removed);
    }
}
