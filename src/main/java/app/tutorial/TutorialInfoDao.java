/*
 * Stores tutorial records in the TutorialInfo table through BaseDao. toContentValues and
 * fromCursor convert between a TutorialInfo and a row with the same six columns, and the payload
 * is stored as JSON text through Codec.GSON. setDeleted rewrites the isDownloaded column for many
 * guids in one UPDATE statement.
 */
package app.tutorial;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvivel.perfectlib.database.YMKDatabase;

import app.dao.BaseDao;
import app.database.DatabaseSchema;
import app.database.DbUtility;
import app.thread.ThreadChecks;
import app.core.Logger;
import app.tutorial.model.TutorialInfo;
import com.google.gson.JsonObject;

import app.codec.Codec;

import java.util.Collection;
import java.util.HashSet;
import java.util.Locale;
import java.util.Objects;

public final class TutorialInfoDao extends BaseDao
{
    public static final TutorialInfoDao INSTANCE = new TutorialInfoDao();

    private static final String TAG = "TutorialInfoDao";

    public TutorialInfoDao()
    {
        super(TAG, "TutorialInfo", DatabaseSchema.TutorialInfoSchema.columns);
    }

    public final boolean setDeleted(SQLiteDatabase db, Collection<String> guids, boolean deleted)
    {
        // This check runs before the try, so a call on the main thread throws AssertionError to
        // the caller instead of returning false; a null guids collection likewise throws
        // NullPointerException from the next line.
        ThreadChecks.assertWorkerThread();

        // Copying into a set removes duplicate guids, so [a, a, b] becomes {a, b} before the IN
        // clause is built.
        HashSet<String> guidSet = new HashSet<>(Objects.requireNonNull(guids));
        try
        {
            final String tableName = YMKDatabase.escapeTableName(db, this.tableName);
            // Locale.US keeps %d as plain ASCII digits, and the inClause text is appended directly
            // after the guid column name. Any failure, including an SQL error, is logged and
            // reported as false.
            db.execSQL(String.format(Locale.US,
                    "UPDATE %s SET %s=%d WHERE %s%s",
                    tableName,
                    "isDownloaded",
                    (deleted ? 1 : 0),
                    "guid",
                    DbUtility.inClause(guidSet)));
            return true;
        }
        catch (Throwable ex)
        {
            Logger.error(TAG, "[setDeleted] failed. guids=" + guidSet, ex);
            return false;
        }
    }

    @Override
    public final ContentValues toContentValues(Object obj)
    {
        // Callers must pass a TutorialInfo; any other object fails here with a ClassCastException.
        TutorialInfo data = (TutorialInfo) obj;

        ContentValues values = new ContentValues();
        values.put("guid", data.guid);
        values.put("payload", Codec.GSON.toJson(data.payload));
        values.put("type", data.type);
        values.put("expiredDate", data.expiredDate);
        values.put("lastModified", data.lastModified);
        values.put("isDownloaded", data.isDownloaded);
        return values;
    }

    @Override
    public final Object fromCursor(Cursor cursor)
    {
        String guid = getString(cursor, "guid");
        String type = getString(cursor, "type");
        String payloadJson = getString(cursor, "payload");
        String expiredDate = getString(cursor, "expiredDate");
        long lastModified = getLong(cursor, "lastModified");
        // The flag is stored as an integer, and any nonzero value reads back as true.
        boolean isDownloaded = getInt(cursor, "isDownloaded") != 0;

        return new TutorialInfo.Builder()
                .setGuid(guid)
                .setType(type)
                .setPayload(Codec.GSON.fromJson(payloadJson, JsonObject.class))
                .setExpiredDate(expiredDate)
                .setLastModified(lastModified)
                .setDownloaded(isDownloaded)
                .build();
    }
}
