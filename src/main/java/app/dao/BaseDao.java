package app.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvivel.perfectlib.database.YMKDatabase;

import java.util.ArrayList;
import java.util.List;

import app.core.Logger;

/**
 * A table's rows as objects: the subclass turns a row into its object and back; this class reads
 * and writes them. Writes go to the table's live copy.
 */
public abstract class BaseDao {

    public final String tag;
    public final String tableName;
    public final String[] columns;

    protected BaseDao(String tag, String tableName, String[] columns) {
        this.tag = tag;
        this.tableName = tableName;
        this.columns = columns;
    }

    public abstract Object fromCursor(Cursor cursor);

    public abstract ContentValues toContentValues(Object data);

    /** Writes the object's row, replacing a row with the same unique key; false when it fails. */
    public boolean insert(SQLiteDatabase db, Object data) {
        try {
            return db.replace(YMKDatabase.resolveTableName(db, tableName), null, toContentValues(data)) != -1;
        } catch (Throwable t) {
            Logger.error(tag, "[insert] failed. data=" + data, t);
            return false;
        }
    }

    /** Every row of the cursor as an object. */
    @SuppressWarnings("unchecked")
    public <T> List<T> readAll(Cursor cursor) {
        List<T> list = new ArrayList<T>();
        if (cursor == null) {
            return list;
        }
        while (cursor.moveToNext()) {
            list.add((T) fromCursor(cursor));
        }
        return list;
    }

    public static String getString(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    public static int getInt(Cursor cursor, String column) {
        return cursor.getInt(cursor.getColumnIndexOrThrow(column));
    }

    public static long getLong(Cursor cursor, String column) {
        return cursor.getLong(cursor.getColumnIndexOrThrow(column));
    }
}
