/*
 * Reads and writes thumbnail records in the TextureInfo table. Each row holds a GUID, a Thumbnail
 * column whose text JsonListUtils turns into a list, and ExtraData; both queries build a
 * ThumbnailRecord from those three columns. mergeAndInsert looks up the stored row by GUID, unions
 * the thumbnail lists and hands the result to insert, which replaces the row. Query failures are
 * logged and end in null or an empty list, while insert failures are passed on unchecked.
 */
package app.texture;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvivel.perfectlib.database.YMKDatabase;

import app.collect.ListConverter;
import app.core.Exceptions;
import app.core.Logger;
import app.database.DatabaseSchema;
import app.database.DbUtility;
import app.io.IoUtils;
import app.panel.ThumbnailRecord;
import app.template.JsonListUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TextureInfoDao {

    private static final String TAG = TextureInfoDao.class.getSimpleName();

    public static ThumbnailRecord queryByGuid(SQLiteDatabase db, String guid) {
        Cursor cursor = null;
        try {
            // The limit "1" caps the result at one row even if several rows share the GUID.
            cursor = db.query(
                    "TextureInfo",
                    DatabaseSchema.TextureInfoSchema.getColumns(),
                    "GUID=?",
                    new String[]{guid},
                    null,
                    null,
                    null,
                    "1");

            // Rows are read only if DbUtility.isValid accepts the cursor; otherwise the GUID is
            // logged and null returned.
            if (!DbUtility.isValid(cursor)) {
                Logger.info(TAG, "get: Failed to query, GUID: " + guid);
                return null;
            }

            String storedGuid = cursor.getString(cursor.getColumnIndex("GUID"));
            String thumbnails = cursor.getString(cursor.getColumnIndex("Thumbnail"));
            String extraData = cursor.getString(cursor.getColumnIndex("ExtraData"));
            // Any error while reading is logged and falls through to return null, and the cursor
            // is closed on every path.
            return new ThumbnailRecord(storedGuid, JsonListUtils.parseStringList(thumbnails), extraData);
        } catch (Throwable e) {
            Logger.errorWithThrowable(TAG, "get, id: " + guid, e);
        } finally {
            IoUtils.closeQuietly(cursor);
        }
        return null;
    }

    public static ThumbnailRecord mergeAndInsert(SQLiteDatabase db, ThumbnailRecord item) {
        // an existing record keeps its extra data and gains the new thumbnails
        ThumbnailRecord old = queryByGuid(YMKDatabase.getReadable(), item.getGuid());
        if (old != null) {
            // A set merges the two lists, so a thumbnail present in both appears once and the
            // original order is not kept. The stored record's third field is carried into the
            // merged record.
            Set<String> thumbnails = new HashSet<>(old.getThumbnails());
            thumbnails.addAll(item.getThumbnails());
            item = new ThumbnailRecord(item.getGuid(), thumbnails, old.getTitle());
        }
        return insert(db, item);
    }

    public static List<ThumbnailRecord> queryByThumbnailPrefix(SQLiteDatabase database, String thumbnailPathPrefix) {
        if (database == null) {
            return Collections.emptyList();
        }
        Cursor cursor = null;
        try {
            // The argument is wrapped in %, so it matches anywhere in the Thumbnail text, not only
            // at the start; for "tex/a" the pattern is "%tex/a%". A % or _ inside the argument
            // also acts as a wildcard.
            cursor = database.query("TextureInfo",
                    DatabaseSchema.TextureInfoSchema.getColumns(),
                    "Thumbnail LIKE ?",
                    new String[]{"%" + thumbnailPathPrefix + "%"},
                    null,
                    null,
                    null,
                    null);

            if (!DbUtility.isValid(cursor)) {
                return Collections.emptyList();
            }

            ListConverter.Builder<ThumbnailRecord> builder = ListConverter.builder();
            // The do-while reads the row the cursor is on before advancing, so that first row is
            // included.
            do {
                String guid = cursor.getString(cursor.getColumnIndex("GUID"));
                String thumbnails = cursor.getString(cursor.getColumnIndex("Thumbnail"));
                String extraData = cursor.getString(cursor.getColumnIndex("ExtraData"));
                builder.add(new ThumbnailRecord(guid, JsonListUtils.parseStringList(thumbnails), extraData));
            } while (cursor.moveToNext());
            return builder.build();
        } catch (Throwable e) {
            Logger.errorWithThrowable(TAG, "getByPossiblePath thumbnailPathPrefix=" + thumbnailPathPrefix, e);
            return Collections.emptyList();
        } finally {
            IoUtils.closeQuietly(cursor);
        }
    }

    public static ThumbnailRecord insert(SQLiteDatabase db, final ThumbnailRecord item) {
        final ContentValues dbRecord = item.toContentValues();

        try {
            // The table name is resolved for this db. replace removes any row that conflicts with
            // the new values and then inserts it; SQLiteDatabase.replace returns -1 on failure,
            // which is reported here as null.
            final long id = db.replace(YMKDatabase.resolveTableName(db, "TextureInfo"), null, dbRecord);
            if (id < 0) {
                Logger.warn(TAG, "db.insert failed. id: " + id);
                return null;
            }
        } catch (Throwable e){
            Logger.error(TAG, "db.insert exception: " + e.getMessage());
            // Exceptions are logged and rethrown unchecked, unlike the queries, which return null
            // or an empty list instead.
            throw Exceptions.propagate(e);
        }
        return item;
    }

}
