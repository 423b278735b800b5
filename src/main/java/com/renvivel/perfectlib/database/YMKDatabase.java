package com.renvivel.perfectlib.database;

import android.database.sqlite.SQLiteDatabase;

import app.storage.DatabaseHelper;

/**
 * The makeup library's database: one connection of {@link DatabaseHelper.UnionDatabaseHelper}, where
 * every table is a view over the built-in and the live file. Writes go to the live file through the
 * table name that {@link #resolveTableName} gives.
 */
public final class YMKDatabase {

    private YMKDatabase() {
    }

    /** Called by PerfectLib.initCacheAndUpdate (by name): opens the database, which creates or upgrades its files. */
    public static void initDbAndCleanUp() {
        getWritable();
    }

    public static SQLiteDatabase getReadable() {
        return DatabaseHelper.UnionDatabaseHelper.instance.getReadableDatabase();
    }

    public static SQLiteDatabase getWritable() {
        return DatabaseHelper.UnionDatabaseHelper.instance.getWritableDatabase();
    }

    public static SQLiteDatabase getDatabase() {
        return getReadable();
    }

    public static SQLiteDatabase getReadableDatabase() {
        return getReadable();
    }

    public static SQLiteDatabase getInstance() {
        return getReadable();
    }

    public static SQLiteDatabase getLookDatabase() {
        return getReadable();
    }

    public static SQLiteDatabase getStickerDatabase() {
        return getReadable();
    }

    public static SQLiteDatabase getWritableDatabase() {
        return getWritable();
    }

    /** The name to write a table under: its live copy on the union connection. */
    public static String resolveTableName(SQLiteDatabase db, String table) {
        return DatabaseHelper.withLivePrefix(db, table);
    }

    public static String getTableName(SQLiteDatabase db, String table) {
        return resolveTableName(db, table);
    }

    public static String escapeTableName(SQLiteDatabase db, String table) {
        return resolveTableName(db, table);
    }
}
