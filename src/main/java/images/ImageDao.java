/*
 * Reads and writes the DownloadImage table row by row. Writes go through insert and the deletes,
 * which resolve the table name with YMKDatabase.resolveTableName. Every read goes through query,
 * which uses the plain TABLE name and turns each row into an ImageInfo in _id order. The lookups
 * by url, reference id and type, getReferredPaths and sizeOf all build on query.
 */
package images;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvivel.perfectlib.database.YMKDatabase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The DownloadImage table (app.database.DatabaseSchema makes it): url, path, referenceId, type, size.
 */
public final class ImageDao {
    public static final ImageDao INSTANCE = new ImageDao();
    static final String TABLE = "DownloadImage";
    /**
     * The order matters: query reads the cursor by index 0 to 4 in this order.
     */
    static final String[] COLUMNS = {"url", "path", "referenceId", "type", "size"};

    /** What refers to the picture; stored by name in the type column. */
    public enum ImageType {
        /**
         * Stored by name() and read back with valueOf, so renaming a constant makes existing rows
         * of that type fail to load.
         */
        SKU,
        LOOK,
        TAG_SKU,
        TAG_LOOK
    }

    public void insert(SQLiteDatabase db, ImageInfo info) {
        final ContentValues values = new ContentValues();
        values.put("url", info.url);
        values.put("path", info.path);
        values.put("referenceId", info.referenceId);
        values.put("type", info.type.name());
        values.put("size", info.size);
        // Writes go to the resolved table name, while query reads the plain TABLE name.
        db.insert(YMKDatabase.resolveTableName(db, TABLE), null, values);
    }

    /** Inserts the rows one by one (one row per url and reference id). */
    public void insertAll(SQLiteDatabase db, List<ImageInfo> infos) {
        // Each row is a separate insert; if one fails partway, the earlier rows stay unless a
        // transaction around this call rolls them back.
        for (ImageInfo info : infos) {
            insert(db, info);
        }
    }

    public List<ImageInfo> getByUrl(SQLiteDatabase db, String url) {
        return query(db, "url=?", new String[]{url});
    }

    public List<ImageInfo> getByReferenceId(SQLiteDatabase db, String referenceId) {
        return query(db, "referenceId=?", new String[]{referenceId});
    }

    public void deleteByReferenceId(SQLiteDatabase db, String referenceId) {
        // Removes every row of that reference id, whatever its type.
        db.delete(YMKDatabase.resolveTableName(db, TABLE), "referenceId=?", new String[]{referenceId});
    }

    public List<String> getPathsByType(SQLiteDatabase db, ImageType type) {
        final List<String> paths = new ArrayList<>();
        for (ImageInfo info : query(db, "type=?", new String[]{type.name()})) {
            paths.add(info.path);
        }
        return paths;
    }

    public void deleteByType(SQLiteDatabase db, ImageType type) {
        db.delete(YMKDatabase.resolveTableName(db, TABLE), "type=?", new String[]{type.name()});
    }

    /** The local files that some row still refers to. */
    public Set<String> getReferredPaths(SQLiteDatabase db) {
        final Set<String> paths = new HashSet<>();
        for (ImageInfo info : query(db, null, null)) {
            // Rows whose path is null or empty are skipped, and the set merges rows that share a
            // file.
            if (info.path != null && !info.path.isEmpty()) {
                paths.add(info.path);
            }
        }
        return paths;
    }

    /** The recorded size of the pictures of the given types, in bytes. */
    public static long sizeOf(SQLiteDatabase db, ImageType... types) {
        long size = 0;
        for (ImageType type : types) {
            for (ImageInfo info : INSTANCE.query(db, "type=?", new String[]{type.name()})) {
                // Sums across all the given types: two SKU rows of 1000 and 2500 bytes with one
                // LOOK row of 500 give 3500 + 500 = 4000. With no types the result is 0.
                size += info.size;
            }
        }
        return size;
    }

    List<ImageInfo> query(SQLiteDatabase db, String selection, String[] args) {
        final List<ImageInfo> rows = new ArrayList<>();
        // Ordered by _id; try-with-resources closes the cursor even if building a row throws.
        try (Cursor cursor = db.query(TABLE, COLUMNS, selection, args, null, null, "_id")) {
            while (cursor.moveToNext()) {
                // A type string that matches no ImageType makes valueOf throw
                // IllegalArgumentException, which ends the whole query.
                rows.add(new ImageInfo.Builder().url(cursor.getString(0)).path(cursor.getString(1))
                        .referenceId(cursor.getString(2)).type(ImageType.valueOf(cursor.getString(3)))
                        .size(cursor.getLong(4)).build());
            }
        }
        return rows;
    }
}
