/*
 * Implements Android's SharedPreferences on top of a SQLite table in which each preference is one
 * row holding a key, its value as text and a type name, with instances looked up per name through
 * a shared cache. An Editor collects changes in its own pending map. apply or commit then moves
 * them, under the write lock, into the shared memory overlay, raises version, and hands a
 * CommitCallable to a single background thread that writes them in one transaction. Getters read
 * under the read lock and check the overlay first, honouring a pending clear through the cleared
 * flag, before falling back to the database helper, which parses stored text by its type name.
 * After a commit finishes, the overlay is emptied only if no later commit has been published, so
 * values not yet written stay visible.
 */
package com.renvivel.common.utility;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListenableFutureTask;

import com.google.common.cache.LoadingCache;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import com.google.common.cache.CacheBuilder;

import app.context.AppContext;

import app.core.Logger;
import app.core.PreferencesCacheLoader;

import com.google.common.util.concurrent.Futures;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import com.google.gson.Gson;

import com.google.common.base.Optional;

import app.thread.NamedThreadFactory;
import app.thread.ThreadChecks;

/**
 * A {@link SharedPreferences} whose changes persist in SQLite Database instead of document.
 */
public final class DatabaseSharedPreferences implements SharedPreferences {

    /**
     * Tag passed to Logger for every failure logged in this class.
     */
    private static final String TAG = "DatabaseSharedPreferences";

    /**
     * Fair read-write lock over memory, cleared and version: getters hold the read side, while
     * applyPending and the end of each commit hold the write side, so readers never see these
     * three fields half updated.
     */
    public final ReadWriteLock lock = new ReentrantReadWriteLock(true);
    public final Lock readLock = lock.readLock();
    public final Lock writeLock = lock.writeLock();
    /**
     * Owns the SQLite file named after this preferences name; every database read and write of
     * this instance goes through it.
     */
    public final SharedPreferencesDbHelper dbHelper;

    // cache of key/values changed by the current Editor, and not committed to storage yet. New changes can be added (or removed) to an item in this cache.
    public final Map<String, Object> memory = new HashMap<>();
    // we need to remember if a clear() is being applied in a Editor, as the case needs to be specially handled in the getter to obey modifications made in the same Editor.
    public boolean cleared;
    // each commit increases 1, used to check if another commit has happened while the current commit is processing.
    public long version;
    // internal executor where the flushing runs.
    public static final Executor executor = Executors.newSingleThreadExecutor(NamedThreadFactory.fixedNamed("DatabaseSharedPreferences"));

    /**
     * Sentinel stored in pending and memory maps to mean the key is removed; it is compared by
     * identity, so no real value can match it, and CommitCallable turns it into a row deletion
     * rather than writing it.
     */
    public static final Object removedMarker = new Object();

    /**
     * Instances keyed by preferences name; the builder sets no size or expiry limit, so an entry
     * loaded once through PreferencesCacheLoader is returned on later lookups, and getUnchecked
     * wraps checked loader failures in an unchecked exception.
     */
    public static final LoadingCache<String, DatabaseSharedPreferences> preferencesCache = CacheBuilder.newBuilder()
                                                                                                     .build(new PreferencesCacheLoader());

    /**
     * Callers asking for the same name get the cached instance and therefore share one overlay,
     * lock and version counter.
     */
    public static DatabaseSharedPreferences getInstance(final String name) {
        return preferencesCache.getUnchecked(name);
    }

    /**
     * SQLite helper that stores every preference as one row of key, value text and type name such
     * as int or Set<String>; the type name decides how the text is parsed back.
     */
    public static final class SharedPreferencesDbHelper extends SQLiteOpenHelper {

        /**
         * Schema version handed to SQLiteOpenHelper, which calls onCreate for a new database file.
         */
        private static final int VERSION = 1;
        private static final String TABLE_NAME = "KeyValuePair";
        private static final String KEY_COLUMN = "KeyString";
        private static final String VALUE_COLUMN = "ValueString";
        private static final String TYPE_COLUMN = "ValueType";

        /**
         * Shared Gson and Set<String> type, used to turn string sets into JSON text and back
         * again.
         */
        public static final Gson gson = new Gson();
        public static final Type stringSetType = new StringSetTypeToken().getType();

        /**
         * Column projections for full-row reads, key existence checks and value-with-type lookups.
         */
        public static final String[] allColumns = {KEY_COLUMN, VALUE_COLUMN, TYPE_COLUMN};
        public static final String[] keyColumn = {KEY_COLUMN};
        public static final String[] valueColumns = {VALUE_COLUMN, TYPE_COLUMN};

        public SharedPreferencesDbHelper(Context context, String name) {
            super(context, name, null, VERSION);
        }

        /**
         * SQLiteOpenHelper runs this the first time the file is created; it builds the single
         * table and an index on the key column.
         */
        @Override
        public void onCreate(final SQLiteDatabase db) {
            // set KEY_COLUMN as primary key, which enforces that the column is never null
            final String createTableSql = "CREATE TABLE " + TABLE_NAME + '(' +
                                                  KEY_COLUMN + " TEXT PRIMARY KEY NOT NULL," +
                                                  VALUE_COLUMN + " TEXT NOT NULL," +
                                                  TYPE_COLUMN + " TEXT NOT NULL);";
            db.execSQL(createTableSql);

            // create KEY_COLUMN index to speed up searching
            final String createKeyIndexSql = "CREATE INDEX " + KEY_COLUMN + "Index ON " + TABLE_NAME + '(' + KEY_COLUMN + ')';
            db.execSQL(createKeyIndexSql);
        }

        @Override
        public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {

        }

        /**
         * Retrieve all of the key-value pairs as a map.
         * <p/>
         * If an error occurs when querying the database, it is logged and an empty map is returned.
         *
         * @return A map containing no entries, or entries of all the stored keys.
         */
        public Map<String, ?> getAllEntries() {
            final SQLiteDatabase db = getReadableDatabase();
            Cursor cursor = null;
            try {
                // Something like "SELECT * FROM KeyValuePair"
                cursor = db.query(TABLE_NAME, allColumns, null, null, null, null, null, null);
                // An empty table returns the immutable empty map instead of a new HashMap, so
                // callers must copy before changing it, as getAll does.
                if (!cursor.moveToFirst() || cursor.getCount() <= 0) {
                    return Collections.emptyMap();
                }

                final Map<String, Object> map = new HashMap<>();
                do {
                    // move to every row sequentially and retrieves data
                    final String key = cursor.getString(cursor.getColumnIndexOrThrow(KEY_COLUMN));
                    final String valueString = cursor.getString(cursor.getColumnIndexOrThrow(VALUE_COLUMN));
                    final String type = cursor.getString(cursor.getColumnIndexOrThrow(TYPE_COLUMN));

                    final Object value;
                    // The stored type name picks the parser: the row ("count", "42", "int")
                    // becomes Integer 42. An unknown type name throws AssertionError, which the
                    // Throwable catch below logs and turns into an empty map, as it does for a
                    // NumberFormatException.
                    switch (type) {
                        case "String":
                            value = valueString;
                            break;
                        case "Set<String>":
                            value = gson.fromJson(valueString, stringSetType);
                            break;
                        case "int":
                            value = Integer.parseInt(valueString);
                            break;
                        case "long":
                            value = Long.parseLong(valueString);
                            break;
                        case "float":
                            value = Float.parseFloat(valueString);
                            break;
                        case "boolean":
                            value = Boolean.parseBoolean(valueString);
                            break;
                        default:
                            throw new AssertionError();
                    }
                    map.put(key, value);
                } while (cursor.moveToNext());

                return map;
            } catch (final NullPointerException npe) {
                throw npe;
            } catch (final Throwable t) {
                Logger.log(TAG, "getAll", t);
                return Collections.emptyMap();
            } finally {
                // Closing in finally releases the cursor on every path, including the early
                // empty-map return.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        /**
         * Reports whether a row with exactly this key exists, whatever its type; query failures
         * other than NullPointerException are logged and answered false.
         */
        public boolean hasKey(final String key) {
            final SQLiteDatabase db = getReadableDatabase();
            Cursor cursor = null;
            try {
                final String whereClause = KEY_COLUMN + "=?";
                final String[] whereArgs = {key};
                // Something like "SELECT KEY_COLUMN FROM KeyValuePair WHERE KEY_COLUMN=key"
                cursor = db.query(TABLE_NAME, keyColumn, whereClause, whereArgs, null, null, null, null);

                return cursor.moveToFirst() && cursor.getCount() > 0;
            } catch (final NullPointerException npe) {
                throw npe;
            } catch (final Throwable t) {
                Logger.log(TAG, "contains key=" + key, t);
                return false;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        /**
         * Using the key to find a value. If a type other than String is expected,
         * the conversion is done in the callers.
         *
         * @param key  The name of the value to retrieve.
         * @param type The type of the value, could be <code>String</code>, <code>Set<String></code>, <code>int</code>, <code>long</code>, <code>float</code>, <code>boolean</code>
         * @return The value if the key exists, <code>absent</code> otherwise.
         */
        public Optional<String> getValueString(final String key, final String type) {
            final SQLiteDatabase db = getReadableDatabase();
            Cursor cursor = null;
            try {
                final String whereClause = KEY_COLUMN + "=?";
                final String[] whereArgs = {key};
                // Something like "SELECT VALUE_COLUMN, TYPE_COLUMN FROM KeyValuePair WHERE KEY_COLUMN=key"
                cursor = db.query(TABLE_NAME, valueColumns, whereClause, whereArgs, null, null, null, null);
                if (!cursor.moveToFirst() || cursor.getCount() <= 0) {
                    return Optional.absent();
                }

                final String type2 = cursor.getString(cursor.getColumnIndexOrThrow(TYPE_COLUMN));
                // A row of another type is an error, not a miss: asking getInt2 for a key saved as
                // "String" throws TypeMismatchException("String cannot be converted to int")
                // instead of returning the default.
                if (!type.equals(type2)) {
                    throw new TypeMismatchException(type2, type);
                }

                final String value = cursor.getString(cursor.getColumnIndexOrThrow(VALUE_COLUMN));
                return Optional.of(value);
            } catch (final NullPointerException npe) {
                throw npe;
            } catch (final TypeMismatchException tme) {
                throw tme;
            } catch (final Throwable t) {
                Logger.log(TAG, "getValueString key=" + key + ", type=" + type, t);
                return Optional.absent();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        /**
         * Each typed getter asks getValueString with its own type name, then parses the text; a
         * missing key gives the default and a mismatched type propagates TypeMismatchException.
         * Parsing here runs outside getValueString's error handling.
         */
        public String getString2(final String key, final String defValue) {
            final Optional<String> value = getValueString(key, "String");
            if (value.isPresent()) {
                return value.get();
            } else {
                return defValue;
            }
        }

        /**
         * JSON text such as ["a","b"] is decoded by Gson into a new Set<String> on every call.
         */
        public Set<String> getStringSet2(final String key, final Set<String> defValue) {
            final Optional<String> value = getValueString(key, "Set<String>");
            if (value.isPresent()) {
                return gson.fromJson(value.get(), stringSetType);
            } else {
                return defValue;
            }
        }

        /**
         * Integer.parseInt reverses the Integer.toString used by putInt2, so the stored text "-7"
         * reads back as -7.
         */
        public int getInt2(final String key, final int defaultValue) {
            final Optional<String> value = getValueString(key, "int");
            if (value.isPresent()) {
                return Integer.parseInt(value.get());
            } else {
                return defaultValue;
            }
        }

        /**
         * Reverses Long.toString from putLong2.
         */
        public long getLong2(final String key, final long defaultValue) {
            final Optional<String> value = getValueString(key, "long");
            if (value.isPresent()) {
                return Long.parseLong(value.get());
            } else {
                return defaultValue;
            }
        }

        /**
         * Reverses Float.toString from putFloat2, so "1.5" reads back as 1.5f.
         */
        public float getFloat2(final String key, final float defaultValue) {
            final Optional<String> value = getValueString(key, "float");
            if (value.isPresent()) {
                return Float.parseFloat(value.get());
            } else {
                return defaultValue;
            }
        }

        /**
         * Reverses Boolean.toString from putBoolean2; Boolean.parseBoolean gives true only for
         * "true", ignoring case.
         */
        public boolean getBoolean2(final String key, final boolean defaultValue) {
            final Optional<String> value = getValueString(key, "boolean");
            if (value.isPresent()) {
                return Boolean.parseBoolean(value.get());
            } else {
                return defaultValue;
            }
        }

        /**
         * Writes or replaces the row for key in its own transaction; insertWithOnConflict returns
         * -1 on failure, which becomes false, and any exception is logged and also reported as
         * false. Inside CommitCallable's transaction this becomes a nested transaction on the same
         * connection.
         */
        public boolean insertRow(final String key, final String value, final String type) {
            final ContentValues values = new ContentValues();
            values.put(KEY_COLUMN, key);
            values.put(VALUE_COLUMN, value);
            values.put(TYPE_COLUMN, type);
            final SQLiteDatabase db = getWritableDatabase();
            db.beginTransaction();
            try {
                // Put values inside ContentValues into database, if the KEY_COLUMN already exists, replace the existing values
                // Something like "REPLACE INTO KeyValuePair (KEY_COLUMN, VALUE_COLUMN, TYPE_COLUMN) VALUES(key, value, type)"
                final long result = db.insertWithOnConflict(TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                // Marking success before returning lets endTransaction in finally keep the insert;
                // without it the row would be rolled back.
                db.setTransactionSuccessful();
                return result != -1;
            } catch (final Throwable t) {
                Logger.log(TAG, "putDataToDb key=" + key + ", value=" + value + ", type=" + type, t);
                return false;
            } finally {
                db.endTransaction();
            }
        }

        /**
         * Deletes the row for key; deleting a key that has no row still succeeds, so the result is
         * true unless an exception was logged.
         */
        public boolean removeRow(final String key) {
            final SQLiteDatabase db = getWritableDatabase();
            db.beginTransaction();
            try {
                final String whereClause = KEY_COLUMN + "=?";
                final String whereArg = key;
                // Delete the row that where KEY_COLUMN exactly equals to key
                // Something like "DELETE FROM KeyValuePair WHERE KEY_COLUMN=key"
                db.delete(TABLE_NAME, whereClause, new String[]{whereArg});
                db.setTransactionSuccessful();
                return true;
            } catch (final Throwable t) {
                Logger.log(TAG, "remove key=" + key, t);
                return false;
            } finally {
                db.endTransaction();
            }
        }

        /**
         * Deletes every row; CommitCallable calls it first when the committed edit included
         * clear().
         */
        public boolean clearRows() {
            final SQLiteDatabase db = getWritableDatabase();
            db.beginTransaction();
            try {
                // Something like "DELETE FROM KeyValuePair"
                db.delete(TABLE_NAME, null, null);
                db.setTransactionSuccessful();
                return true;
            } catch (final Throwable t) {
                Logger.log(TAG, "clear", t);
                return false;
            } finally {
                db.endTransaction();
            }
        }

        /**
         * A null string deletes the key instead of storing it, as SharedPreferences treats a null
         * put as a removal.
         */
        public boolean putString2(final String key, final String value) {
            if (value == null) {
                return removeRow(key);
            }

            return insertRow(key, value, "String");
        }

        /**
         * A null set removes the key; otherwise the set is stored as JSON text, for example
         * {"a","b"} as ["a","b"], in the set's iteration order.
         */
        public boolean putStringSet2(final String key, final Set<String> values) {
            if (values == null) {
                return removeRow(key);
            }

            final String valueString = gson.toJson(values, stringSetType);
            return insertRow(key, valueString, "Set<String>");
        }

        /**
         * Numbers and booleans are stored as their toString text with a matching type name, so
         * putLong2("t", 5L) writes "5" with type "long".
         */
        public boolean putInt2(final String key, final int value) {
            return insertRow(key, Integer.toString(value), "int");
        }

        public boolean putLong2(final String key, final long value) {
            return insertRow(key, Long.toString(value), "long");
        }

        public boolean putFloat2(final String key, final float value) {
            return insertRow(key, Float.toString(value), "float");
        }

        public boolean putBoolean2(final String key, final boolean value) {
            return insertRow(key, Boolean.toString(value), "boolean");
        }
    }

    /**
     * Thrown by getValueString when a key exists under a different type name; being unchecked, it
     * passes through the typed getters to the SharedPreferences caller.
     */
    public static final class TypeMismatchException extends UnsupportedOperationException {
        public TypeMismatchException(final String actualType, final String expectedType) {
            super(actualType + " cannot be converted to " + expectedType);
        }
    }

    /**
     * Writes one editor's published snapshot to the database on the executor thread, then empties
     * the memory overlay if no newer commit has been published since.
     */
    public final class CommitCallable implements Callable<Boolean> {

        /**
         * clear says whether to delete all rows first, entries is the immutable snapshot of the
         * editor's changes, and expectedVersion is the number applyPending gave this snapshot.
         */
        public final boolean clear;
        public final Map<String, Object> entries;
        public final long expectedVersion;

        public CommitCallable(final boolean clear,
                              final Map<String, Object> entries,
                              final long expectedVersion) {
            this.clear = clear;
            this.entries = entries;
            this.expectedVersion = expectedVersion;
        }

        @Override
        public Boolean call() {
            final SQLiteDatabase db = dbHelper.getWritableDatabase();
            // One outer transaction wraps the clear and every row change; the helper methods open
            // nested transactions on the same connection, so unless this outer one is marked
            // successful, everything, including the clear, is rolled back.
            db.beginTransaction();
            try {
                boolean success = true;
                if (clear) {
                    success = dbHelper.clearRows();
                }

                if (success) {
                    // Entries are applied in map order, and the first failed row stops the loop
                    // with success false.
                    for (final Map.Entry<String, Object> entry : entries.entrySet()) {
                        final String key = entry.getKey();
                        final Object value = entry.getValue();

                        // The removal sentinel deletes the row; other values are routed by runtime
                        // type, which is the boxed type the Editor stored.
                        if (value == removedMarker) {
                            success = dbHelper.removeRow(key);
                        } else if (value instanceof String) {
                            success = dbHelper.putString2(key, (String) value);
                        } else if (value instanceof Set) {
                            //noinspection unchecked
                            success = dbHelper.putStringSet2(key, (Set<String>) value);
                        } else if (value instanceof Integer) {
                            success = dbHelper.putInt2(key, (Integer) value);
                        } else if (value instanceof Long) {
                            success = dbHelper.putLong2(key, (Long) value);
                        } else if (value instanceof Float) {
                            success = dbHelper.putFloat2(key, (Float) value);
                        } else if (value instanceof Boolean) {
                            success = dbHelper.putBoolean2(key, (Boolean) value);
                        } else {
                            // Only the types above come from DatabaseEditor; this AssertionError
                            // is caught below, logged and returned as false.
                            throw new AssertionError();
                        }

                        if (!success) {
                            break;
                        }
                    }
                }

                if (success) {
                    db.setTransactionSuccessful();
                }

                return success;
            } catch (final Throwable t) {
                Logger.log(TAG, "CommitCallable#call()", t);
                return false;
            } finally {
                // Ending the transaction keeps the changes only if setTransactionSuccessful ran
                // above.
                db.endTransaction();
                // The overlay is emptied whether or not the write succeeded, but only while
                // version still equals this commit's number. If commit A got version 1 and commit
                // B got version 2 before A finished, A leaves memory alone so B's values stay
                // visible until B's own commit clears it.
                writeLock.lock();
                try {
                    if (expectedVersion == version) {
                        memory.clear();
                        cleared = false;
                    }
                } finally {
                    writeLock.unlock();
                }
            }
        }
    }

    /**
     * A null name throws NullPointerException; SQLiteOpenHelper opens the file only on the first
     * readable or writable request.
     */
    public DatabaseSharedPreferences(final String name) {
        dbHelper = new SharedPreferencesDbHelper(AppContext.getContext(), Objects.requireNonNull(name));
    }

    @Override
    public Map<String, ?> getAll() {
        // Builds a fresh map on each call, so the caller may change it freely.
        ThreadChecks.assertWorkerThread();

        readLock.lock();
        try {
            final Map<String, Object> result;
            // After a published clear the stored rows no longer count, so the result is the
            // overlay minus removal sentinels.
            if (cleared) {
                result = new HashMap<>(memory);
                result.values().removeAll(Collections.singleton(removedMarker));
            } else {
                result = new HashMap<>(dbHelper.getAllEntries());
                // Overlay entries win over stored rows: a sentinel drops the key and any other
                // value replaces it. Stored {a=1, b=2} with memory {b=sentinel, c=3} gives {a=1,
                // c=3}.
                for (final Map.Entry<String, Object> entry : memory.entrySet()) {
                    final String key = entry.getKey();
                    final Object value = entry.getValue();

                    if (value == removedMarker) {
                        result.remove(key);
                    } else {
                        result.put(key, value);
                    }
                }
            }

            return result;
        } finally {
            readLock.unlock();
        }
    }

    /**
     * Every typed getter resolves in the same order: a published clear hides keys absent from the
     * overlay, an overlay entry answers directly (the sentinel meaning the default), and otherwise
     * the database is read. An overlay value of another type fails its cast with
     * ClassCastException.
     */
    @Override
    public String getString(final String key, final String defValue) {
        ThreadChecks.assertWorkerThread();

        Objects.requireNonNull(key);

        readLock.lock();
        try {
            if (cleared && !memory.containsKey(key)) {
                return defValue;
            }

            if (memory.containsKey(key)) {
                final Object value = memory.get(key);
                return value != removedMarker ? (String) value : defValue;
            }

            // The database read runs while the read lock is held, so a concurrent applyPending
            // waits until it returns.
            return dbHelper.getString2(key, defValue);
        } finally {
            readLock.unlock();
        }
    }

    /**
     * A set taken from the overlay is the ImmutableSet copy the Editor made; a set from the
     * database is newly decoded by Gson.
     */
    @Override
    public Set<String> getStringSet(final String key, final Set<String> defValues) {
        ThreadChecks.assertWorkerThread();

        Objects.requireNonNull(key);

        readLock.lock();
        try {
            if (cleared && !memory.containsKey(key)) {
                return defValues;
            }

            if (memory.containsKey(key)) {
                final Object value = memory.get(key);
                //noinspection unchecked
                return value != removedMarker ? (Set<String>) value : defValues;
            }

            return dbHelper.getStringSet2(key, defValues);
        } finally {
            readLock.unlock();
        }
    }

    /**
     * An overlay value is unboxed from the Integer the Editor stored; a stored row must have the
     * type "int".
     */
    @Override
    public int getInt(final String key, final int defValue) {
        ThreadChecks.assertWorkerThread();

        Objects.requireNonNull(key);

        readLock.lock();
        try {
            if (cleared && !memory.containsKey(key)) {
                return defValue;
            }

            if (memory.containsKey(key)) {
                final Object value = memory.get(key);
                return value != removedMarker ? (Integer) value : defValue;
            }

            return dbHelper.getInt2(key, defValue);
        } finally {
            readLock.unlock();
        }
    }

    /**
     * Same lookup order as getString; a stored row must have the type "long".
     */
    @Override
    public long getLong(final String key, final long defValue) {
        ThreadChecks.assertWorkerThread();

        Objects.requireNonNull(key);

        readLock.lock();
        try {
            if (cleared && !memory.containsKey(key)) {
                return defValue;
            }

            if (memory.containsKey(key)) {
                final Object v = memory.get(key);
                return v != removedMarker ? (Long) v : defValue;
            }

            return dbHelper.getLong2(key, defValue);
        } finally {
            readLock.unlock();
        }
    }

    /**
     * Same lookup order as getString; a stored row must have the type "float".
     */
    @Override
    public float getFloat(final String key, final float defValue) {
        ThreadChecks.assertWorkerThread();

        Objects.requireNonNull(key);

        readLock.lock();
        try {
            if (cleared && !memory.containsKey(key)) {
                return defValue;
            }

            if (memory.containsKey(key)) {
                final Object v = memory.get(key);
                return v != removedMarker ? (Float) v : defValue;
            }

            return dbHelper.getFloat2(key, defValue);
        } finally {
            readLock.unlock();
        }
    }

    /**
     * Same lookup order as getString; a stored row must have the type "boolean".
     */
    @Override
    public boolean getBoolean(final String key, final boolean defValue) {
        ThreadChecks.assertWorkerThread();

        Objects.requireNonNull(key);

        readLock.lock();
        try {
            if (cleared && !memory.containsKey(key)) {
                return defValue;
            }

            if (memory.containsKey(key)) {
                final Object value = memory.get(key);
                return value != removedMarker ? (Boolean) value : defValue;
            }

            return dbHelper.getBoolean2(key, defValue);
        } finally {
            readLock.unlock();
        }
    }

    /**
     * Follows the getter order: after a published clear only non-sentinel overlay keys count;
     * otherwise an overlay entry decides by the sentinel, and a key absent from the overlay falls
     * through to hasKey.
     */
    @Override
    public boolean contains(final String key) {
        ThreadChecks.assertWorkerThread();

        Objects.requireNonNull(key);

        readLock.lock();
        try {
            if (cleared) {
                return memory.containsKey(key) && memory.get(key) != removedMarker;
            }

            if (!memory.containsKey(key)) {
                return dbHelper.hasKey(key);
            } else {
                return memory.get(key) != removedMarker;
            }
        } finally {
            readLock.unlock();
        }
    }

    /**
     * Each call returns an independent editor with its own pending map; nothing reaches the shared
     * overlay until apply or commit.
     */
    @Override
    public Editor edit() {
        return new DatabaseEditor();
    }

    /**
     * Change listeners are not supported; registering or unregistering always throws
     * UnsupportedOperationException.
     */
    @Override
    public void registerOnSharedPreferenceChangeListener(final OnSharedPreferenceChangeListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(final OnSharedPreferenceChangeListener listener) {
        throw new UnsupportedOperationException();
    }

    /**
     * The implementation of {@link Editor} for {@link DatabaseSharedPreferences}.
     */
    public final class DatabaseEditor implements Editor {
        /**
         * Monitor for pending and clearRequested, so one editor can be filled from several
         * threads.
         */
        public final Object lock = new Object();
        // guarded by lock
        public final Map<String, Object> pending = new HashMap<>();

        // guarded by lock
        public boolean clearRequested;

        public DatabaseEditor() {
        }

        /**
         * A null value records the removal sentinel, so after apply the key reads as absent.
         */
        @Override
        public Editor putString(final String key, final String value) {
            Objects.requireNonNull(key);

            synchronized (lock) {
                pending.put(key, value != null ? value : removedMarker);
            }

            return this;
        }

        /**
         * The set is copied at put time, so later changes to the caller's set do not leak into the
         * commit; ImmutableSet.copyOf throws NullPointerException for a null element.
         */
        @Override
        public Editor putStringSet(final String key, final Set<String> values) {
            Objects.requireNonNull(key);

            synchronized (lock) {
                pending.put(key, values != null ? ImmutableSet.copyOf(values) : removedMarker);
            }

            return this;
        }

        /**
         * The int is boxed to Integer, the type CommitCallable and getInt expect to find.
         */
        @Override
        public Editor putInt(final String key, final int value) {
            Objects.requireNonNull(key);

            synchronized (lock) {
                pending.put(key, value);
            }

            return this;
        }

        /**
         * Boxed to Long.
         */
        @Override
        public Editor putLong(final String key, final long value) {
            Objects.requireNonNull(key);

            synchronized (lock) {
                pending.put(key, value);
            }

            return this;
        }

        /**
         * Boxed to Float.
         */
        @Override
        public Editor putFloat(final String key, final float value) {
            Objects.requireNonNull(key);

            synchronized (lock) {
                pending.put(key, value);
            }

            return this;
        }

        /**
         * Boxed to Boolean.
         */
        @Override
        public Editor putBoolean(final String key, final boolean value) {
            Objects.requireNonNull(key);

            synchronized (lock) {
                pending.put(key, value);
            }

            return this;
        }

        /**
         * Storing the sentinel rather than deleting from pending lets it override both a stored
         * row and an earlier put in this editor.
         */
        @Override
        public Editor remove(final String key) {
            Objects.requireNonNull(key);

            synchronized (lock) {
                pending.put(key, removedMarker);
            }

            return this;
        }

        /**
         * Only a flag is set here; applyPending clears the overlay before adding this editor's
         * entries, so puts made in the same editor survive the clear whatever order they were
         * called in.
         */
        @Override
        public Editor clear() {
            synchronized (lock) {
                clearRequested = true;
            }

            return this;
        }

        /**
         * Publishes this editor's changes to the shared overlay and queues the database write,
         * returning a future of that write's success.
         */
        public ListenableFuture<Boolean> applyPending() {
            final boolean clearRequested2;
            final Map<String, Object> clone;
            final long expectedVersion;

            // Locks are taken as writeLock then the editor monitor, so getters holding the read
            // lock never see memory, cleared and version partway through this update.
            writeLock.lock();
            try {
                synchronized (lock) {
                    clearRequested2 = clearRequested;
                    if (clearRequested2) {
                        // The clear empties the overlay and sets cleared so getters ignore the
                        // database until the commit retires the overlay.
                        memory.clear();

                        cleared = true;
                        clearRequested = false;
                    }

                    // build memory entries from pending entries of this Editor
                    clone = ImmutableMap.copyOf(pending);

                    // This editor's entries replace any earlier uncommitted values for the same
                    // keys; pending is then emptied so the editor can be reused for a new batch.
                    memory.putAll(clone);
                    pending.clear();

                    // increase version to ensure another commit will not clear the newly added pairs
                    expectedVersion = ++version;
                }
            } finally {
                writeLock.unlock();
            }

            // The task is created and queued after the lock is released; the single-thread
            // executor runs queued commits one at a time.
            final ListenableFutureTask<Boolean> task = ListenableFutureTask.create(new CommitCallable(clearRequested2, clone, expectedVersion));
            executor.execute(task);
            return task;
        }

        /**
         * Blocks until the background write finishes and returns its result; call() reports its
         * own errors as false, and Futures.getUnchecked rethrows any other task failure unchecked.
         */
        @Override
        public boolean commit() {
            ThreadChecks.assertWorkerThread();
            return Futures.getUnchecked(applyPending());
        }

        /**
         * Queues the write without waiting and discards the future; the changes are already
         * visible to getters through the overlay.
         */
        @Override
        public void apply() {
            applyPending();
        }
    }
}
