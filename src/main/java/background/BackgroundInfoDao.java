/*
 * Maps BackgroundInfo objects to and from rows of a SQLite table, and runs queries, hard deletes
 * and soft-delete updates on it. fromCursor and toContentValues override BaseDao's row
 * conversions. Each query method first asserts that it runs on a worker thread. On any failure it
 * logs and returns an empty list or false, and it closes its cursor in finally. Rows flagged
 * isDeleted=1 are filtered out by the list queries but still count in exists.
 */
package background;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import com.renvivel.perfectlib.database.YMKDatabase;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import app.core.Logger;
import app.database.DatabaseSchema;
import app.database.DbUtility;
import app.io.IoUtils;
import app.dao.BaseDao;
import app.thread.ThreadChecks;

public final class BackgroundInfoDao extends BaseDao
{
    public BackgroundInfoDao()
    {
        super("BackgroundInfoDao", "BackgruondInfo",
            DatabaseSchema.BackgroundInfoSchema.columns);
    }

    public static final BackgroundInfoDao INSTANCE = new BackgroundInfoDao();

    @NonNull
    @Override
    public Object fromCursor(@NonNull Cursor cursor)
    {
        final String guid = getString(cursor, "guid");
        final String payload = getString(cursor, "payload");
        final String usageType = getString(cursor, "usageType");
        final String expiredDate = getString(cursor, "expiredDate");
        final String rootFolder = getString(cursor, "rootFolder");
        final int version = getInt(cursor, "version");
        final String data = getString(cursor, "data");
        // Any nonzero stored value reads as deleted; toContentValues writes 1 or 0.
        final boolean isDeleted = getInt(cursor, "isDeleted") != 0;

        // Building parses the payload and data columns. A null guid or rootFolder column throws
        // NullPointerException from the BackgroundInfo constructor.
        return new BackgroundInfo.Builder()
            .setGuid(guid)
            .setPayload(payload)
            .setUsageType(UsageType.fromValue(usageType))
            .setExpiredDate(expiredDate)
            .setRootFolder(rootFolder)
            .setVersion(version)
            .setData(data)
            .setDeleted(isDeleted)
            .build();
    }

    @NonNull
    @Override
    public ContentValues toContentValues(@NonNull Object data)
    {
        BackgroundInfo background = (BackgroundInfo)data;

        final ContentValues values = new ContentValues();
        values.put("guid", background.guid);
        values.put("payload", background.payload);
        // Written through getUsageType, so the stored text is normalized: "Purchase" is saved back
        // as "purchase", and an unrecognized value as "free".
        values.put("usageType", background.getUsageType().value);
        values.put("expiredDate", background.expiredDate);
        values.put("rootFolder", background.rootFolder);
        values.put("version", background.version);
        values.put("data", background.data);
        values.put("isDeleted", background.isDeleted ? 1 : 0);
        return values;
    }

    public final List<BackgroundInfo> getByBackgroundGuids(@NonNull SQLiteDatabase db,
                                                           @NonNull Iterable<String> guids)
    {
        ThreadChecks.assertWorkerThread();

        Objects.requireNonNull(guids);

        Cursor cursor = null;
        try {
            final String selection = "guid"
                + DbUtility.inClause(guids) + "AND isDeleted=0";

            // Distinct query over all columns. The guids go into the selection text through
            // inClause, not as bound arguments.
            cursor = db.query(true, tableName, columns, selection, null, null, null, null, null);

            return readAll(cursor);
        } catch (Throwable t) {
            Logger.error("BackgroundInfoDao", "[getByBackgroundGuids] failed. guids=" + guids, t);
            // A failed query, including an SQL error from the built selection, yields an empty
            // list rather than an exception.
            return Collections.emptyList();
        } finally {
            IoUtils.close(cursor);
        }
    }

    public final List<BackgroundInfo> getBackgrounds(@NonNull SQLiteDatabase db,
                                                     boolean queryNotDeletedRecordsOnly)
    {
        ThreadChecks.assertWorkerThread();

        Cursor cursor = null;
        try {
            final String selection = (queryNotDeletedRecordsOnly ? "" : "")
                + "isDeleted=0";

            // Ordered by guid so the result order is stable from call to call.
            cursor = db.query(true, tableName, columns, selection, null, null, null, "guid", null);
            return readAll(cursor);
        } catch (Throwable t) {
            Logger.error("BackgroundInfoDao", "[getBackgrounds] failed. queryNotDeletedRecordsOnly=" + true, t);
            return Collections.emptyList();
        } finally {
            IoUtils.close(cursor);
        }
    }

    public final boolean exists(@NonNull SQLiteDatabase db,
                                @NonNull String guid,
                                boolean excludeDeletedRecords)
    {
        ThreadChecks.assertWorkerThread();

        Objects.requireNonNull(guid);

        Cursor cursor = null;
        try {
            final StringBuilder sb = new StringBuilder()
                .append("SELECT COUNT(*) FROM ").append(tableName)
                .append(" WHERE guid=? ");

            cursor = db.rawQuery(sb.toString(), new String[] {guid});
            // True only when the count row holds a positive number; an invalid cursor gives false.
            return DbUtility.isValid(cursor) && cursor.getInt(0) > 0;
        } catch (Throwable t) {
            Logger.error("BackgroundInfoDao", "[exists] failed. guid=" + guid, t);
            return false;
        } finally {
            IoUtils.close(cursor);
        }
    }

    public final boolean deleteByGuids(@NonNull SQLiteDatabase db,
                                       @NonNull Collection<String> guids)
    {
        ThreadChecks.assertWorkerThread();

        Objects.requireNonNull(guids);

        try {
            final String where =
                "guid" + DbUtility.inClause(guids);
            // Removes rows outright, whereas setDeleted only flags them. The table name is passed
            // through YMKDatabase.resolveTableName first.
            db.delete(YMKDatabase.resolveTableName(db, tableName), where, null);

            // True means no exception was thrown, not that any row matched.
            return true;
        } catch (Throwable t) {
            Logger.error("BackgroundInfoDao", "[deleteByGuids] failed. guids=" + guids, t);
            return false;
        }
    }

    public final boolean setDeleted(@NonNull SQLiteDatabase db,
                                    @NonNull Collection<String> backgroundGuids,
                                    boolean isDeleted)
    {
        ThreadChecks.assertWorkerThread();

        // Copying into a set drops duplicate guids before they are listed in the IN clause.
        backgroundGuids = new HashSet<>(Objects.requireNonNull(backgroundGuids));

        try {
            // Sets the flag that the isDeleted=0 filters in getByBackgroundGuids and
            // getBackgrounds exclude.
            String sql = "UPDATE " + YMKDatabase.resolveTableName(db, tableName) + " SET isDeleted=1" +
                " WHERE guid" + DbUtility.inClause(backgroundGuids);
            db.execSQL(sql);

            return true;
        } catch (Throwable t) {
            Logger.error("BackgroundInfoDao", "[setDeleted] failed. isDeleted=true, guids=" + backgroundGuids, t);
            return false;
        }
    }
}
