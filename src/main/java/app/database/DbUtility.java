/*
 * Static helpers over an Android SQLiteDatabase. They check and extend schemas, run work in
 * transactions, test for rows, count rows, list tables and build quoted IN lists. Each query goes
 * through rawQuery and is checked by isValid, which also moves the cursor to its first row. The
 * cursor is then closed in a finally block through IoUtils.closeQuietly. Table and column names
 * are joined into the SQL text as given. Only the value in rowExists and the IN-list values are
 * bound or quoted.
 */
package app.database;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import app.io.IoUtils;

import app.collect.ListConverter;

import app.core.Logger;
import app.core.Exceptions;

/**
 * Static SQLite helper methods.
 */
public abstract class DbUtility {

    public static void addColumnIfMissing(SQLiteDatabase db, String tableName, String columnName, String columnType) {
        Cursor ti = null;
        try {
            ti = db.rawQuery("PRAGMA table_info(" + tableName + ")", null);

            // isValid has already moved the cursor to the first row, so the do-while reads that
            // row before calling moveToNext.
            if (isValid(ti)) {
                Collection<String> cnl = new HashSet<String>();
                do {
                    String s = ti.getString(ti.getColumnIndex("name"));
                    cnl.add(s);
                } while (ti.moveToNext());
                if (!cnl.contains(columnName))
                    db.execSQL("ALTER TABLE "+tableName+" ADD "+columnName+" "+columnType);
            } else {
                throw new SQLiteException("PRAGMA table_info('" + tableName + "') is invalid");
            }
        } finally {
            IoUtils.closeQuietly(ti);
        }
    }

    /**
     * Marks the transaction successful only when call returns normally, so endTransaction in
     * finally commits in that case and rolls back otherwise. Any Throwable, checked ones included,
     * goes to Exceptions.propagate, and whatever that returns is thrown.
     */
    public static <T> T runInTransaction(SQLiteDatabase db, Callable<T> callable) {
        db.beginTransaction();
        try {
            T r = callable.call();
            // This must run after call and before endTransaction; skipping it when call throws is
            // what causes the rollback.
            db.setTransactionSuccessful();
            return r;
        } catch (Throwable cause) {
            throw Exceptions.propagate(cause);
        } finally {
            db.endTransaction();
        }
    }

    /**
     * RunnableCallable returns null, and that result is discarded.
     */
    public static void runVoidInTransaction(SQLiteDatabase db, Runnable callable) {
        runInTransaction(db, new RunnableCallable(callable));
    }

    /**
     * The value is bound as a string argument. LIMIT 1 limits the single aggregate row, not the
     * rows counted. This returns false when the cursor is null.
     */
    public static boolean rowExists(SQLiteDatabase db, String tableName, String columnName, String condition) {
        Cursor cur = null;
        try {
            cur = db.rawQuery("SELECT COUNT(*) FROM " + tableName +
                    " WHERE " + columnName + "=?" +
                    " LIMIT 1", new String[]{condition});
            if (isValid(cur)) {
                cur.moveToFirst();
                return cur.getInt(0) > 0;
            }
            return false;
        } finally {
            IoUtils.closeQuietly(cur);
        }
    }

    /**
     * Returns the table's row count, or 0 when no cursor or row comes back. The result column is
     * looked up by the label "count(*)", which matches the expression as written in the query.
     */
    public static int count2(SQLiteDatabase db, String table) {
        Cursor cursor = null;
        try {
            String sql = "SELECT count(*) FROM " + table;
            cursor = db.rawQuery(sql, null);
            if (!isValid(cursor)) {
                return 0;
            }
            return cursor.getInt(cursor.getColumnIndex("count(*)"));
        } finally {
            IoUtils.closeQuietly(cursor);
        }
    }

    /**
     * Returns element 0 of the list that ListConverter.asList builds from column_id.
     */
    public static String firstOf(String column_id) {
        List<String> selectionArgs = ListConverter.asList(column_id);
        return selectionArgs.get(0);
    }

    /**
     * Includes every sqlite_master row of type table, including internal tables such as
     * android_metadata or sqlite_sequence when they exist. Returns an empty list when there are
     * none.
     */
    public static List<String> tableNames(SQLiteDatabase database) {
        Cursor cursor = null;
        List<String> tableNameList = new ArrayList<String>();
        try {
            cursor = database.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
            if (isValid(cursor)) {
                do {
                    String tn = cursor.getString(cursor.getColumnIndex("name"));
                    tableNameList.add(tn);
                } while (cursor.moveToNext());
            }

            return tableNameList;

        } finally {

            IoUtils.closeQuietly(cursor);

        }
    }

    /**
     * As a side effect it moves the cursor to its first row, and callers rely on that. It does not
     * close the cursor.
     */
    public static boolean isValid(Cursor cursor) {
        if (cursor == null) {
            Logger.warning("DBUtility", "[isValid] Cursor is null.");
            return false;
        }
        if (!cursor.moveToFirst()) {
            Logger.debug("DBUtility", "[isValid] Nothing to query.");
            return false;
        }
        return true;
    }

    /**
     * For example, [a, b] gives " IN ('a','b') ". The spaces on both sides let it be joined
     * straight into a query, and empty input gives " IN () ".
     */
    public static String inClause(Iterable<String> values) {
        return " IN (" + joinEscaped(values) + ") ";
    }

    public static String inClauseArray(String... values) {
        return " IN (" + joinEscapedArray(values) + ") ";
    }

    /**
     * Each value is wrapped in single quotes with inner quotes doubled, and is followed by a
     * comma. For example, [a, it's] gives 'a','it''s'.
     */
    public static String joinEscaped(Iterable<String> values) {
        StringBuilder sb = new StringBuilder();
        for (String v : values) {
            DatabaseUtils.appendEscapedSQLString(sb, v);
            sb.append(',');
        }
        // The buffer is non-empty only if at least one value was appended, so this removes just
        // the trailing comma.
        if (sb.length() > 0) {
            sb.setLength(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * Array version of joinEscaped with the same output.
     */
    public static String joinEscapedArray(String[] values) {
        StringBuilder sb = new StringBuilder();
        for (String v : values) {
            DatabaseUtils.appendEscapedSQLString(sb, v);
            sb.append(',');
        }
        if (sb.length() > 0) {
            sb.setLength(sb.length() - 1);
        }
        return sb.toString();
    }

}
