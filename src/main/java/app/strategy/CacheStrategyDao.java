/*
 * Stores and reads Row objects in the CacheStrategyForCacheFirstThenUpdate table through static
 * methods, each of which fetches the database from YMKDatabase and resolves the table name on
 * every call. A row is keyed by Guid: insert replaces on conflict, while updateStatus, delete and
 * query select by Guid. The shared query helper turns cursor rows back into Row values. Type is
 * stored by enum name and Status by ordinal.
 */
package app.strategy;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvivel.perfectlib.database.YMKDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The CacheStrategyForCacheFirstThenUpdate table (app.database.DatabaseSchema makes it): the SKUs,
 * SKU sets and looks that were served from the cache and are refreshed when the library starts.
 */
public final class CacheStrategyDao {
    static final String TABLE = "CacheStrategyForCacheFirstThenUpdate";
    /**
     * query reads these columns by position, so their order must match the indexes 0 to 3 used
     * there.
     */
    static final String[] COLUMNS = {"Guid", "Type", "JsonString", "State"};

    /**
     * Stored by name, so renaming a constant makes valueOf throw IllegalArgumentException for rows
     * written under the old name.
     */
    public enum Type {
        SKU,
        SKU_SET,
        LOOK
    }

    /** Stored by ordinal in the State column. */
    public enum Status {
        /**
         * Renaming keeps stored rows valid but reordering does not: DOWNLOADING is stored as 0 and
         * DOWNLOADED as 1, and reading maps the number back through values().
         */
        DOWNLOADING,
        DOWNLOADED
    }

    public static final class Row {
        public final String guid;
        public final Type contentType;
        public final String json;
        public final Status status;

        public Row(String guid, Type contentType, String json, Status status) {
            this.guid = guid;
            this.contentType = contentType;
            this.json = json;
            this.status = status;
        }

        @Override
        public String toString() {
            return "Row{guid=" + guid + ", contentType=" + contentType + ", status=" + status + "}";
        }
    }

    public static SQLiteDatabase getDatabase() {
        return YMKDatabase.getWritable();
    }

    /** A row of the same guid is replaced. */
    public static void insert(Row row) {
        final ContentValues values = new ContentValues();
        values.put("Guid", row.guid);
        values.put("Type", row.contentType.name());
        values.put("JsonString", row.json);
        values.put("State", row.status.ordinal());
        getDatabase().insertWithOnConflict(YMKDatabase.resolveTableName(getDatabase(), TABLE), null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static com.google.common.base.Optional<Row> query(String guid) {
        final List<Row> rows = query("Guid=?", new String[]{guid});
        // Only the first matching row is returned; no match gives absent.
        return rows.isEmpty() ? com.google.common.base.Optional.absent() : com.google.common.base.Optional.of(rows.get(0));
    }

    public static List<Row> getAllRows() {
        return query(null, null);
    }

    /**
     * Updates only the State column; a guid with no row changes nothing.
     */
    public static void updateStatus(String guid, Status status) {
        final ContentValues values = new ContentValues();
        values.put("State", status.ordinal());
        getDatabase().update(YMKDatabase.resolveTableName(getDatabase(), TABLE), values, "Guid=?", new String[]{guid});
    }

    public static void delete(String guid) {
        getDatabase().delete(YMKDatabase.resolveTableName(getDatabase(), TABLE), "Guid=?", new String[]{guid});
    }

    public static void clear() {
        getDatabase().delete(YMKDatabase.resolveTableName(getDatabase(), TABLE), null, null);
    }

    static List<Row> query(String selection, String[] args) {
        final List<Row> rows = new ArrayList<>();
        // try-with-resources closes the cursor even when a Type name or State number fails to
        // convert.
        try (Cursor cursor = YMKDatabase.getReadable().query(YMKDatabase.resolveTableName(getDatabase(), TABLE), COLUMNS, selection, args, null, null, null)) {
            while (cursor.moveToNext()) {
                rows.add(new Row(cursor.getString(0), Type.valueOf(cursor.getString(1)), cursor.getString(2),
                        Status.values()[cursor.getInt(3)]));
            }
        }
        return rows;
    }
}
