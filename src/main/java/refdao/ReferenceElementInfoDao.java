/*
 * Reads and writes ReferenceElementInfo rows, each an Id plus a ReferencedIds column that
 * JsonListUtils parses into a string list. Lookups query by Id or by a LIKE on ReferencedIds, and
 * fromCursor rebuilds each object; every cursor is closed in a finally block. Query and delete
 * errors are logged and turned into null, false or an empty list, while insert and update rethrow.
 * insert replaces an existing row by deleting it first, and mergeWithStored appends new referenced
 * ids to the stored ones before a save.
 */
package refdao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvivel.perfectlib.database.YMKDatabase;

import app.core.Exceptions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import app.core.Logger;
import app.database.DatabaseSchema;
import app.database.DbUtility;
import app.panel.ReferenceElementInfo;
import app.template.JsonListUtils;
import app.collect.ListConverter;
import app.io.IoUtils;

import java.util.Collections;
import java.util.List;

public abstract class ReferenceElementInfoDao
{

    public static ReferenceElementInfo getById(final SQLiteDatabase db, String id)
    {
        Cursor cursor = null;
        try
        {
            String table = "ReferenceElementInfo";
            cursor = db.query(table, DatabaseSchema.ReferenceElementInfoSchema.getColumns(), "Id=?",
                    new String[] { id }, null, null, null);
            // One object is built from the cursor's current row; when isValid fails or any
            // Throwable is caught, control falls through to return null.
            if (DbUtility.isValid(cursor))
                return fromCursor(cursor);
        } catch (Throwable e)
        {
            Logger.errorWithCause("ReferenceElementInfoDao", "getByID id: " + id, e);
        } finally
        {
            IoUtils.closeQuietly(cursor);
        }
        return null;
    }

    public static List<ReferenceElementInfo> findByContainedReferencedId(final SQLiteDatabase db, String referencedId)
    {
        // A null database yields an empty list instead of an exception.
        if (db == null)
            return Collections.emptyList();

        Cursor cursor = null;
        try
        {
            String table = "ReferenceElementInfo";
            // A substring match on the stored ReferencedIds text picks candidate rows; each row is
            // then kept only if its parsed ids contain referencedId exactly.
            cursor = db.query(table, DatabaseSchema.ReferenceElementInfoSchema.getColumns(),
                    "ReferencedIds LIKE ?", new String[] {
                            "%" + referencedId + "%" }, null, null, null, null);
            if (!DbUtility.isValid(cursor))
                return Collections.emptyList();
            ListConverter.Builder<ReferenceElementInfo> builder = ListConverter.builder();
            // do-while reads the row the cursor already sits on before advancing.
            do
            {
                ReferenceElementInfo info = fromCursor(cursor);
                // For example, searching "ab" also pulls in a row whose list is ["abc"] through
                // LIKE, but contains drops it because no element equals "ab".
                if (Iterables.contains(info.getReferencedIds(), referencedId))
                    builder.add(info);

            } while (cursor.moveToNext());
            return builder.build();
        } catch (Throwable e)
        {
            Logger.errorWithCause("ReferenceElementInfoDao", "getByContainedReferencedId referencedId=" + referencedId, e);
            return Collections.emptyList();
        } finally
        {
            IoUtils.closeQuietly(cursor);
        }
    }

    public static ReferenceElementInfo mergeWithStored(final ReferenceElementInfo from)
    {
        // Reads from the shared app database, not a passed one. Stored ids come first and
        // duplicates are kept: stored [a,b] merged with new [b,c] gives [a,b,b,c].
        final ReferenceElementInfo to = getById(YMKDatabase.getDatabase(), from.getId());
        if (to == null)
        {
            return from;
        } else
        {
            List<String> combinedReferenceIds = ImmutableList.copyOf(Iterables.concat(to.getReferencedIds(), from.getReferencedIds()));
            return new ReferenceElementInfo(from.getId(), combinedReferenceIds);
        }
    }

    public static ReferenceElementInfo insert(SQLiteDatabase db, ReferenceElementInfo rei)
    {
        // A row with the same id is deleted first, so insert acts as a replace through two
        // separate statements.
        boolean isExist = exists(db, rei.getId());
        if (isExist)
        {
            deleteByIds(db, Collections.singletonList(rei.getId()));
        }
        final String tableName = "ReferenceElementInfo";
        final ContentValues values = rei.toContentValues();
        try
        {
            long id = db.insert(YMKDatabase.resolveTableName(db, tableName), null, values);
            // SQLiteDatabase.insert returns -1 on failure, and the caller then gets null instead
            // of the object.
            if (id < 0)
            {
                Logger.warn("ReferenceElementInfoDao", "db.insert failed. id: " + id);
                rei = null;
            }
        } catch (Throwable e)
        {
            Logger.error("ReferenceElementInfoDao", "db.insert exception: " + e.getMessage());
            // Unlike the query methods, exceptions here are logged and rethrown through
            // Exceptions.propagate.
            throw Exceptions.propagate(e);
        }

        return rei;
    }

    public static ReferenceElementInfo update(SQLiteDatabase db, ReferenceElementInfo rei)
    {
        final String tableName = "ReferenceElementInfo";
        final ContentValues values = rei.toContentValues();
        try
        {
            final String whereClause = "Id=?";
            final String whereArgs[] = new String[] { rei.getId() };
            // Only a negative result counts as failure, so an update matching zero rows still
            // returns rei.
            long id = db.update(YMKDatabase.resolveTableName(db, tableName), values, whereClause, whereArgs);
            if (id < 0)
            {
                Logger.warn("ReferenceElementInfoDao", "db.update failed. id: " + id);
                rei = null;
            }
        } catch (Throwable e)
        {
            Logger.errorWithCause("ReferenceElementInfoDao", "db.update exception: ", e);
            throw Exceptions.propagate(e);
        }
        return rei;
    }

    public static boolean deleteByIds(final SQLiteDatabase db, List<String> ids)
    {
        try
        {
            // The ids are joined into an IN list by DbUtility.joinEscaped; any exception is logged
            // and reported as false.
            db.execSQL(DbUtility.firstOf("DELETE FROM " + YMKDatabase.resolveTableName(db, "ReferenceElementInfo")
                    + " WHERE Id IN (" + DbUtility.joinEscaped(ids) + ")"));
            return true;
        } catch (Throwable e)
        {
            Logger.errorWithCause("ReferenceElementInfoDao", "delete ids", e);
            return false;
        }
    }

    public static boolean exists(final SQLiteDatabase db, String id)
    {
        boolean doesExist = false;
        Cursor cursor = null;
        try
        {
            String table = "ReferenceElementInfo";
            cursor = db.query(table, new String[] { "Id" }, "Id=?", new String[] { id }, null, null, null, null);
            // The id counts as present when isValid accepts the cursor; errors are logged and
            // report false.
            doesExist = DbUtility.isValid(cursor);
        } catch (Throwable e)
        {
            Logger.errorWithCause("ReferenceElementInfoDao", "exists", e);
        } finally
        {
            IoUtils.closeQuietly(cursor);
        }
        return doesExist;
    }

    public static ReferenceElementInfo fromCursor(Cursor c)
    {
        // Columns are looked up by name, so the cursor must include both Id and ReferencedIds; the
        // Id-only cursor in exists cannot be passed here.
        String id = c.getString(c.getColumnIndex("Id"));
        String referenceInfoStr = c.getString(c.getColumnIndex("ReferencedIds"));
        return new ReferenceElementInfo(id, JsonListUtils.parseStringList(referenceInfoStr));
    }

}
