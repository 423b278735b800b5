/*
 * Keeps one row per downloaded item id in a single SQLite table, holding when it was last used,
 * its kind, its folder and that folder's size in bytes. insert stamps each write with the current
 * clock time, so writing a row marks the item as used now. Every read goes through query, which
 * returns rows oldest timestamp first and turns each cursor row into an immutable CacheRecord by
 * column position. queryAll, queryByType, queryById and totalSize are all built on that one query,
 * and deleteById removes a row by its id.
 */
package cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvivel.perfectlib.database.YMKDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The IdUsage table (usage.UsageRecorder writes it): when each downloaded SKU, look or tutorial
 * was last used and how much room its folder takes. The cache cleaner reads and deletes it.
 */
public final class CacheRecordDao {
    static final String TABLE = "IdUsage";
    /**
     * The order matters: query reads the cursor by index 0 to 4 in exactly this order, so
     * reordering or adding a column here must be matched where CacheRecord is built.
     */
    static final String[] COLUMNS = {"KeyId", "ValueTimestamp", "ValueType", "ValueFolderPath", "ValueFolderSizeInByte"};

    private CacheRecordDao() {
    }

    /** Stored by name in the ValueType column. */
    public enum RowType {
        /**
         * Renaming a constant stops older rows from being read, because query turns the stored
         * name back into a constant with valueOf, which throws IllegalArgumentException for any
         * name it does not know.
         */
        SKU,
        MAKEUP_LOOK,
        NAIL_LOOK,
        TUTORIAL
    }

    public static final class CacheRecord {
        final String id;
        final long timestamp;
        final RowType type;
        final String path;
        final long size;

        CacheRecord(String id, long timestamp, RowType type, String path, long size) {
            this.id = id;
            this.timestamp = timestamp;
            this.type = type;
            this.path = path;
            this.size = size;
        }

        public String getId() {
            return id;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public RowType getType() {
            return type;
        }

        /** The folder of the downloaded content. */
        public String getPath() {
            return path;
        }

        /** The folder's size in bytes. */
        public long getSize() {
            return size;
        }

        @Override
        public String toString() {
            return "CacheRecord{id=" + id + ", type=" + type + ", path=" + path + ", size=" + size + ", timestamp=" + timestamp + "}";
        }
    }

    /** Least recently used first. */
    /** Records a downloaded folder (a SKU or look) as used now; a row with the same id is replaced. */
    public static long insert(SQLiteDatabase db, String id, RowType type, String path, long size) {
        final android.content.ContentValues values = new android.content.ContentValues();
        values.put("KeyId", id);
        // Wall-clock milliseconds at the time of writing, so a row that is written again moves to
        // the end of the oldest-first order that query returns.
        values.put("ValueTimestamp", System.currentTimeMillis());
        values.put("ValueType", type.name());
        values.put("ValueFolderPath", path);
        values.put("ValueFolderSizeInByte", size);
        // SQLiteDatabase.replace returns the row id of the written row, or -1 on error, and that
        // value is handed back to the caller unchanged.
        return db.replace(YMKDatabase.resolveTableName(db, TABLE), null, values);
    }

    public static List<CacheRecord> queryAll(SQLiteDatabase db) {
        return query(db, null, null);
    }

    public static List<CacheRecord> queryByType(SQLiteDatabase db, RowType type) {
        return query(db, "ValueType=?", new String[]{type.name()});
    }

    public static com.google.common.base.Optional<CacheRecord> queryById(SQLiteDatabase db, String id) {
        final List<CacheRecord> records = query(db, "KeyId=?", new String[]{id});
        // If several rows matched, query's ordering makes the first one the least recently used;
        // if none matched, absent is returned.
        return records.isEmpty() ? com.google.common.base.Optional.absent() : com.google.common.base.Optional.of(records.get(0));
    }

    public static long totalSize(SQLiteDatabase db) {
        long size = 0;
        for (CacheRecord record : queryAll(db)) {
            size += record.size;
        }
        return size;
    }

    public static void deleteById(SQLiteDatabase db, String id) {
        db.delete(YMKDatabase.resolveTableName(db, TABLE), "KeyId=?", new String[]{id});
    }

    static List<CacheRecord> query(SQLiteDatabase db, String selection, String[] args) {
        final List<CacheRecord> records = new ArrayList<>();
        // A null selection and null args (from queryAll) select every row; ordering by
        // "ValueTimestamp" sorts ascending, so lists start with the least recently used item;
        // try-with-resources closes the cursor even if mapping a row throws.
        try (Cursor cursor = db.query(YMKDatabase.resolveTableName(db, TABLE), COLUMNS, selection, args, null, null, "ValueTimestamp")) {
            while (cursor.moveToNext()) {
                records.add(new CacheRecord(cursor.getString(0), cursor.getLong(1), RowType.valueOf(cursor.getString(2)),
                        cursor.getString(3), cursor.getLong(4)));
            }
        }
        return records;
    }
}
