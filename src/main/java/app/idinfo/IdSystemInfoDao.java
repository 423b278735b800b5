/*
 * Static read and write helpers for the IdSystemInfo table, where each row holds an id, a JSON
 * list of referenced ids and a size. Every read turns rows into objects through fromCursor, which
 * parses the stored list with JsonListUtils. A null database gives an empty result in the query
 * methods that check for it. Failures are logged and rethrown through Exceptions.propagate, and
 * cursors are closed in finally. insert first looks up the existing row so it can merge referenced
 * ids before replacing it. The write methods resolve the table name through
 * YMKDatabase.getTableName, while the reads query TABLE_NAME directly.
 */
package app.idinfo;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvivel.perfectlib.database.YMKDatabase;

import app.core.Exceptions;
import app.core.Logger;
import app.database.DatabaseSchema;
import app.database.DbUtility;
import app.panel.IdSystemInfo;
import app.template.JsonListUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.io.IoUtils;

import java.util.Optional;

import app.collect.ListConverter;

public abstract class IdSystemInfoDao {
  private static final String TAG = "IdSystemInfoDao";
  private static final String TABLE_NAME = "IdSystemInfo";
  private static final String ID = "Id";
  private static final String REFERENCED_IDS = "ReferencedIds";
  private static final String SIZE = "Size";

    /** The rows whose referenced ids contain the id (a substring match on the stored list, then an exact one on its ids). */
  public static List<IdSystemInfo> findByContainedReferencedId(final SQLiteDatabase db, final String referencedId) {
    if (db == null) {
      return Collections.emptyList();
    }
    Cursor cursor = null;
    try {
      // Wrapping the id in % makes this a substring match on the stored JSON text, so a search for
      // "ab" also matches a row whose list is ["abc"].
      cursor = db.query(TABLE_NAME, DatabaseSchema.IdSystemInfoSchema.getColumns(), REFERENCED_IDS + " LIKE ?",
          new String[]{"%" + referencedId + "%"}, null, null, null, null);
      // The do/while below reads the current row before advancing, so it relies on a passing
      // isValid leaving the cursor on a first row.
      if (!DbUtility.isValid(cursor)) {
        return Collections.emptyList();
      }
      final ListConverter.Builder<IdSystemInfo> builder = ListConverter.builder();
      do {
        final IdSystemInfo info = fromCursor(cursor);
        // The exact check on the parsed list drops substring-only matches: for "ab", a row with
        // ["abc"] passes the LIKE but fails contains, so it is left out.
        if (info.getReferencedIds().contains(referencedId)) {
          builder.add(info);
        }
      } while (cursor.moveToNext());
      return builder.build();
    } catch (final Throwable ex) {
      Logger.error(TAG, "[findByContainedReferencedId] failed.", ex);
      throw Exceptions.propagate(ex);
    } finally {
      IoUtils.close(cursor);
    }
  }

  /**
   * Returns every row whose Size equals 0, or an empty list when the database is null or the query
   * yields no valid cursor.
   */
  public static List<IdSystemInfo> getZeroSizeList(final SQLiteDatabase db) {
    if (db == null) {
      return Collections.emptyList();
    }
    Cursor cursor = null;
    try {
      // The 0 is bound as the string "0", because query arguments are passed as strings.
      cursor =
          db.query(
              TABLE_NAME,
              DatabaseSchema.IdSystemInfoSchema.getColumns(),
              SIZE + " = ?",
              new String[]{String.valueOf(0)},
              null,
              null,
              null,
              null);
      if (!DbUtility.isValid(cursor)) {
        return Collections.emptyList();
      }
      final ListConverter.Builder<IdSystemInfo> builder = ListConverter.builder();
      do {
        builder.add(fromCursor(cursor));
      } while (cursor.moveToNext());
      return builder.build();
    } catch (final Throwable ex) {
      Logger.error(TAG, "[getByZeroSize] failed.", ex);
      throw Exceptions.propagate(ex);
    } finally {
      IoUtils.close(cursor);
    }
  }

  /**
   * Returns the row with this id, or empty when no valid cursor comes back; only the first row is
   * read even if several match.
   */
  public static Optional<IdSystemInfo> getById(final SQLiteDatabase db, final String id) {
    Cursor cursor = null;
    try {
      cursor = db.query(
          TABLE_NAME,
          DatabaseSchema.IdSystemInfoSchema.getColumns(),
          ID + "=?",
          new String[]{id},
          null, null, null);
      if (!DbUtility.isValid(cursor)) {
        return Optional.empty();
      }
      return Optional.of(fromCursor(cursor));
    } catch (Throwable ex) {
      Logger.error(TAG, "getByID id: " + id, ex);
      throw Exceptions.propagate(ex);
    } finally {
      IoUtils.close(cursor);
    }
  }

  /**
   * Reads Id, ReferencedIds and Size by column name from the cursor's current row, so the cursor
   * must already be on a row and its projection must include all three columns.
   */
  public static IdSystemInfo fromCursor(final Cursor cursor) {
    final String id = cursor.getString(cursor.getColumnIndex(ID));
    final String referencedIds = cursor.getString(cursor.getColumnIndex(REFERENCED_IDS));
    final long size = cursor.getLong(cursor.getColumnIndex(SIZE));
    return new IdSystemInfo(id, JsonListUtils.parseStringList(referencedIds), size);
  }

  /**
   * Stores the info with replace semantics and returns what was written, or null when replace
   * reports a negative row id.
   */
  public static IdSystemInfo insert(
      final SQLiteDatabase db,
      IdSystemInfo id) {
    // The existing row is looked up through YMKDatabase.getDatabase(), not through the db
    // argument.
    final Optional<IdSystemInfo> dbIdOp = getById(YMKDatabase.getDatabase(), id.getId());
    if (dbIdOp.isPresent()) {
      // 需要合併既有和新加入的 ReferencedIds
      final Set<String> megerReferences = new HashSet<String>(dbIdOp.get().getReferencedIds());
      megerReferences.addAll(id.getReferencedIds());
      // The merged object is built from the id and the merged set only; no size is passed to this
      // constructor.
      id = new IdSystemInfo(id.getId(), megerReferences);
    }
    final ContentValues v = id.toContentValues();

    try {
      // SQLiteDatabase.replace deletes any conflicting row and inserts the new one, and it returns
      // -1 on failure instead of throwing.
      final long row = db.replace(YMKDatabase.getTableName(db, TABLE_NAME), null, v);
      if (row < 0) {
        Logger.warning(TAG, "db.insert failed. id: " + row);
        return null;
      }
      return id;

    } catch (final Throwable ex) {
      Logger.error(TAG, "db.insert exception: " + ex.getMessage());
      throw Exceptions.propagate(ex);
    }
  }

  /**
   * Deletes every row whose Id is in the list by building one IN clause from the ids, escaped by
   * DbUtility.joinEscaped, and running it with execSQL.
   */
  public static void deleteByIds(final SQLiteDatabase db, final List<String> ids) {
    try {
      final String sql =
          DbUtility.firstOf(
              "DELETE FROM "
                  + YMKDatabase.getTableName(db, TABLE_NAME)
                  + " WHERE "
                  + ID
                  + " IN ("
                  + DbUtility.joinEscaped(ids)
                  + ")");

      db.execSQL(sql);
    } catch (Throwable ex) {
      Logger.error(TAG, "delete ids", ex);
      throw Exceptions.propagate(ex);
    }
  }

  // return size summation of all rows in the table.
  public static long getSizeSum(final SQLiteDatabase db) {
    if (db == null) {
      return 0;
    }
    Cursor cursor = null;
    try {
      // The same expression string serves both as the only projected column and as the name looked
      // up when reading the result.
      final String SUM = "SUM(Size)";
      final String[] columns = new String[]{SUM};
      cursor = db.query(TABLE_NAME, columns, null, null, null, null, null, null);
      if (DbUtility.isValid(cursor)) {
        return cursor.getLong(cursor.getColumnIndex(columns[0]));
      }
    } catch (final Throwable ex) {
      Logger.error(TAG, "[getSizeSummation] failed.", ex);
      throw Exceptions.propagate(ex);
    } finally {
      IoUtils.close(cursor);
    }
    // This is reached when the cursor is not valid, so an unusable query result counts as a sum of
    // 0.
    return 0;
  }

  /** 取得包含指定 referenceId 的所有 IdSystemInfo */
  public static List<IdSystemInfo> getByContainedReferencedId(
      final SQLiteDatabase db, final String referencedId) {
    if (db == null) {
      return Collections.emptyList();
    }
    Cursor cursor = null;
    try {
      // Unlike findByContainedReferencedId, rows are kept on the substring match alone, so a
      // search for "ab" also returns a row storing ["abc"].
      cursor =
          db.query(
              TABLE_NAME,
              DatabaseSchema.IdSystemInfoSchema.getColumns(),
              REFERENCED_IDS + " LIKE ?",
              new String[]{"%" + referencedId + "%"},
              null,
              null,
              null,
              null);

      // check the result
      if (!DbUtility.isValid(cursor)) {
        return Collections.emptyList();
      }
      // start to get the result
      final ListConverter.Builder<IdSystemInfo> builder = ListConverter.builder();
      do {
        builder.add(fromCursor(cursor));
      } while (cursor.moveToNext());
      return builder.build();
    } catch (final Throwable ex) {
      Logger.error(TAG, "getByContainedReferencedId referencedId=" + referencedId, ex);
      throw Exceptions.propagate(ex);
    } finally {
      IoUtils.close(cursor);
    }
  }

  /**
   * Overwrites the row with the same Id using every value from toContentValues, and returns the
   * argument unchanged on success.
   */
  public static IdSystemInfo update(
      final SQLiteDatabase db,
      final IdSystemInfo id) {
    final ContentValues v = id.toContentValues();
    try {
      final String whereClause = ID + "=?";
      final String[] whereArgs = new String[]{id.getId()};

      // SQLiteDatabase.update returns the number of affected rows, so when no row has this id the
      // result is 0 and the method still returns id.
      final long row = db.update(YMKDatabase.getTableName(db, TABLE_NAME), v, whereClause, whereArgs);
      if (row < 0) {
        Logger.warning(TAG, "db.update failed. id: " + row);
        return null;
      }

      return id;

    } catch (Throwable ex) {
      Logger.error(TAG, "db.update exception: ", ex);
      throw Exceptions.propagate(ex);
    }
  }

  /**
   * Delegates to queryExists without extra logic.
   */
  public static boolean exists(final SQLiteDatabase db, final String id) {
    return queryExists(db, id);
  }

  /**
   * Projects only the Id column and answers with DbUtility.isValid on the result; the return value
   * is computed before the finally block closes the cursor.
   */
  public static boolean queryExists(final SQLiteDatabase db, final String id) {
    Cursor cursor = null;
    try {
      cursor = db.query(
          TABLE_NAME,
          new String[]{ID},
          ID + "=?",
          new String[]{id},
          null,
          null,
          null,
          null);
      return DbUtility.isValid(cursor);
    } catch (final Throwable ex) {
      Logger.error(TAG, "exists", ex);
      throw Exceptions.propagate(ex);
    } finally {
      IoUtils.close(cursor);
    }
  }
}
