/*
 * Manages three SQLite databases: a built-in file copied from bundled assets, a live file built
 * from the schema definitions, and an in-memory union connection that attaches both files. The
 * union connection reads each table through a temporary view over the live and built-in rows. The
 * abstract base wraps SQLiteOpenHelper so that a failed open closes, runs a subclass-specific
 * recreate and retries once. Creation runs inside a transaction, and upgrades apply an ordered
 * list of migration steps inside one transaction. addDBStatus records the open and create flags as
 * appended JSON snapshots. Failures surface as SQLiteException subclasses, which the open methods
 * catch and feed into the retry.
 */
package app.storage;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.DefaultDatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Pair;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.asset.ApkAssetLoader;
import app.core.Exceptions;
import app.core.FileUtils;
import app.core.Logger;
import app.database.DatabaseSchema;
import app.database.DbUtility;
import app.quicklaunch.QuickLaunchSettings;
import app.panel2.PerfectSdkApp;
import org.json.JSONObject;
import app.io.IoUtils;
import app.trace.Trace;

public abstract class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * (1 << 16) | 31 = 65567. SQLiteOpenHelper stores this in the file; a stored value below it
     * triggers onUpgrade and one above it triggers onDowngrade.
     */
    public static final int VERSION = pack(1, 31);

    /**
     * Holds JSON snapshots appended by addDBStatus, joined with "===". It is volatile so a read
     * from another thread sees the latest string.
     */
    public volatile String          status;
    public          boolean         recreate = false;
    /**
     * Starts true and is cleared only while onCreate runs, so it stays false when schema creation
     * throws.
     */
    public          boolean         created  = true;
    /**
     * Set by onCreate and by markForRecreate, and reported as isNewCreate.
     */
    public          boolean         newCreate;
    /**
     * Set only after constructData succeeds in onOpen.
     */
    public          boolean         opened;
    /**
     * Never reset, so each helper instance gets at most one recreate-and-retry across all of its
     * opens, readable and writable alike.
     */
    public          boolean         retried;

    public DatabaseHelper(final Context context,
                          final String databaseName,
                          final DatabaseErrorHandler errorHandler) {
        // A null cursor factory selects the default, and VERSION decides whether the first open
        // runs onCreate, onUpgrade or onDowngrade.
        super(context, databaseName, null, VERSION, errorHandler);
        Logger.info("database.ymk.DatabaseOpenHelper", "TEST_UPGRADE_FAILED = " + false);
    }

    public DatabaseHelper(final Context context,
                          final String databaseName,
                          final DatabaseErrorHandler errorHandler,
                          final byte unused) {
        // The byte argument is ignored.
        this(context, databaseName, errorHandler);
    }

    /**
     * Prefixes the table with the Live schema only when both BuiltIn and Live are attached, as on
     * the union connection after constructData. There an unqualified name resolves to the temp
     * view, which SQLite does not write to. Example: "Foo" becomes "'Live'.Foo"; on any other
     * connection "Foo" comes back unchanged.
     */
    public static String withLivePrefix(final SQLiteDatabase database,
                                        final String table) {
        final List<String> attachedNames = new ArrayList<>();
        for (final Pair<String,String> dbPair : database.getAttachedDbs()) {
            attachedNames.add(dbPair.first);
        }

        return attachedNames.contains("BuiltIn") && attachedNames.contains("Live") ? "'Live'." + table : table;
    }

    // Packs major and minor into one schema version number.
    public static int pack(final int major, final int minor) {
        // Major goes in the high 16 bits and minor is masked to the low 16. For example, pack(1,
        // 31) = 65536 + 31 = 65567. A minor above 0xffff loses its high bits instead of carrying
        // into major.
        return (major << 16)|(minor & 0xffff);
    }

    public abstract String getName();

    /**
     * Called inside onCreate's transaction, so a throw rolls back everything it did.
     */
    public abstract void createSchema(SQLiteDatabase database);

    /**
     * Called between a failed first open and the single retry, to remove or replace the files so
     * the retry can succeed.
     */
    public abstract void onRecreate();

    /**
     * Called from onOpen on every open; a throw here becomes a ConstructException.
     */
    public abstract void constructData(SQLiteDatabase database);

    @Override
    public SQLiteDatabase getReadableDatabase() {
        // Locks on the helper so concurrent callers can't interleave close, recreate and retry.
        synchronized (this) {
            try {
                final SQLiteDatabase database = super.getReadableDatabase();
                // Throws NullPointerException if the framework returned null, which sends that
                // case through the same retry path.
                database.getClass();
                return database;
            }
            catch (Throwable throwable) {
                // Closes the helper before recreating so the retry opens a new connection.
                close();
                // Once this instance has retried, the failure is rethrown with no further
                // recreate.
                if (retried) {
                    Logger.fatal("database.ymk.DatabaseOpenHelper", "Database " + getName() + " still failed to open or create even have a retry.", throwable);
                    throw throwable;
                }

                retried = true;
                Logger.error("database.ymk.DatabaseOpenHelper", "getReadableDatabase 1st time error", throwable);
                // The subclass repair step: Live deletes its files, BuiltIn deletes them and
                // reimports from assets, and Union does nothing.
                onRecreate();
                try {
                    final SQLiteDatabase database = super.getReadableDatabase();
                    database.getClass();
                    return database;
                }
                catch (Throwable throwable2) {
                    close();
                    Logger.error("database.ymk.DatabaseOpenHelper", "getReadableDatabase 2nd time error", throwable2);
                    // Only the second failure is propagated; the first is just logged.
                    throw Exceptions.propagate(throwable2);
                }
            }
        }
    }

    /**
     * Uses the same close, recreate-once and retry logic as getReadableDatabase and shares its
     * retried flag, so a retry spent by either method is gone for the other.
     */
    @Override
    public SQLiteDatabase getWritableDatabase() {
        synchronized (this) {
            try {
                final SQLiteDatabase database = super.getWritableDatabase();
                database.getClass();
                return database;
            }
            catch (Throwable throwable) {
                close();
                if (retried) {
                    Logger.fatal("database.ymk.DatabaseOpenHelper", "Database " + getName() + " still failed to open or create even have a retry.", throwable);
                    throw throwable;
                }

                retried = true;
                Logger.error("database.ymk.DatabaseOpenHelper", "getWritableDatabase 1st time error", throwable);
                onRecreate();
                try {
                    final SQLiteDatabase database = super.getWritableDatabase();
                    database.getClass();
                    return database;
                }
                catch (Throwable throwable2) {
                    close();
                    Logger.error("database.ymk.DatabaseOpenHelper", "getWritableDatabase 2nd time error", throwable2);
                    throw Exceptions.propagate(throwable2);
                }
            }
        }
    }

    /**
     * Opens the writable database first so the flags describe that open; an open failure
     * propagates, since only the JSON bookkeeping is guarded. Example: if the last snapshot has
     * count "2", the new one carries "3" and is appended after "==="; with an empty status the
     * count starts at "1".
     */
    public void addDBStatus() {
        getWritableDatabase();
        try {
            final String statusStr = status;
            final String[] statusArray = TextUtils.isEmpty(statusStr) ? new String[0] : statusStr.split("===");
            // Only the last snapshot is parsed, because it holds the running count.
            final JSONObject statusJson = statusArray.length > 0 ? new JSONObject(statusArray[statusArray.length - 1]) : new JSONObject();
            int count = TextUtils.isEmpty(statusJson.optString("count")) ? 0 : Integer.parseInt(statusJson.optString("count"));

            // Values are stored as strings, hence the + "" concatenations.
            statusJson.put("count", count + 1 + "");
            statusJson.put("isNewCreate", newCreate + "");
            statusJson.put("isCreateSuccess", created + "");
            statusJson.put("isOpenSuccess", opened + "");
            status = !TextUtils.isEmpty(statusStr) ? statusStr + "===" + statusJson : statusJson.toString();
        }
        catch (Throwable throwable) {
            Logger.error("database.ymk.DatabaseOpenHelper", "addDBStatus()", throwable);
        }
    }

    /**
     * Builds one line such as "A count(*): 5, B count(*): 0" over every table in the readable
     * database. Any failure, including a failed open, is logged rather than thrown.
     */
    private void logTableStatus() {
        try {
            final SQLiteDatabase db = getReadableDatabase();
            String msg = "";

            for (final String tableName : DbUtility.tableNames(db)) {
                String countMsg = tableName + " count(*): " + DbUtility.count2(db, tableName);
                msg += (TextUtils.isEmpty(msg) ? "" : ", ") + countMsg;
            }

            Logger.debug("database.ymk.DatabaseOpenHelper", getName() + " Table status: " + msg);
        }
        catch (Throwable throwable) {
            Logger.error("database.ymk.DatabaseOpenHelper", "logTableStatus()", throwable);
        }
    }

    private void deleteDatabaseFile() {
        final File dbFile = getDatabaseFile();
        Logger.info("database.ymk.DatabaseOpenHelper", "Delete " + getName() + " database file!");
        deleteDatabaseFiles(dbFile);
    }

    /**
     * Deleting the files means the next open finds no file, so SQLiteOpenHelper runs onCreate.
     * newCreate is set beforehand so the status reports the rebuild.
     */
    public void markForRecreate() {
        recreate = false;
        newCreate = true;
        deleteDatabaseFile();
    }

    public void logDatabaseStatus() {
        Logger.debug("database.ymk.DatabaseOpenHelper", getName() + " Database status: " + status);
        logTableStatus();
    }

    /**
     * Resolved through the app's database directory, so it matches the path SQLiteOpenHelper opens
     * for the same name.
     */
    public final File getDatabaseFile() {
        return PerfectSdkApp.getInstance().getDatabasePath(getDatabaseName());
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        // created stays false for the whole creation and becomes true only after the transaction
        // has ended without a throw.
        newCreate = true;
        created = false;
        final Trace.TraceSection onCreate = Trace.begin("database.ymk.DatabaseOpenHelper", " - DatabaseOpenHelper - onCreate - " + getDatabaseName());
        final Trace.TraceSection transaction1 = Trace.begin("database.ymk.DatabaseOpenHelper", " - DatabaseOpenHelper db.beginTransaction");
        db.beginTransaction();
        transaction1.close();
        try {
            Logger.info("database.ymk.DatabaseOpenHelper", "database " + getName() + " creating schema");
            final Trace.TraceSection createSchema = Trace.begin("database.ymk.DatabaseOpenHelper", " - DatabaseOpenHelper createSchema");
            createSchema(db);
            createSchema.close();
            final Trace.TraceSection transaction2 = Trace.begin("database.ymk.DatabaseOpenHelper", " - DatabaseOpenHelper db.setTransactionSuccessful");
            // Skipped when createSchema throws, so endTransaction rolls back and the exception
            // propagates with created still false.
            db.setTransactionSuccessful();
            transaction2.close();
        }
        finally {
            Logger.info("database.ymk.DatabaseOpenHelper", "end transaction");
            final Trace.TraceSection transaction3 = Trace.begin("database.ymk.DatabaseOpenHelper", " - DatabaseOpenHelper db.endTransaction");
            db.endTransaction();
            transaction3.close();
        }

        onCreate.close();
        created = true;
    }

    @Override
    public void onDowngrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        Logger.warn("database.ymk.DatabaseOpenHelper", "Downgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
        // Removes the main file and its side files instead of running the framework's default
        // downgrade, which throws.
        deleteDatabaseFile();
    }

    @Override
    public void onOpen(final SQLiteDatabase database) {
        final Trace.TraceSection section2 = Trace.begin("database.ymk.DatabaseOpenHelper", " - DatabaseOpenHelper - onOpen - " + getDatabaseName());
        Logger.info("database.ymk.DatabaseOpenHelper", "Open database: " + getName());
        final Trace.TraceSection section3 = Trace.begin("database.ymk.DatabaseOpenHelper", " - onOpen - super.onOpen");
        super.onOpen(database);
        section3.close();
        try {
            final Trace.TraceSection section4 = Trace.begin("database.ymk.DatabaseOpenHelper", " - onOpen - constructData");
            constructData(database);
            section4.close();
            // Stays false when constructData throws.
            opened = true;
        }
        catch (Throwable e) {
            Logger.error("database.ymk.DatabaseOpenHelper", "", e);
            // Wrapped as a SQLiteException subclass, which the open methods catch to close,
            // recreate and retry.
            throw new ConstructException(e);
        }

        section2.close();
    }

    @Override
    public void onUpgrade(final SQLiteDatabase database, final int oldVersion, final int newVersion) {
        Logger.warn("database.ymk.DatabaseOpenHelper", "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
        // All selected steps run in this one transaction, so either all of them apply or none do.
        database.beginTransaction();
        Logger.info("database.ymk.DatabaseOpenHelper", "updating schema begin transaction");
        try {
            // Listed in ascending target order, so the selected steps run from the oldest to the
            // newest.
            final List<VersionMigration> migrations = new ArrayList<>();
            migrations.add(new CreateIdSystemTablesStep(1, 13));
            migrations.add(new Migration1To14(1, 14));
            migrations.add(new Migration1To15(1, 15));
            migrations.add(new Migration1To16(1, 16));
            migrations.add(new Migration1To17(1, 17));
            migrations.add(new Migration1To18(1, 18));
            migrations.add(new Migration1To19(1, 19));
            migrations.add(new Migration1To20(1, 20));
            migrations.add(new Migration1To21(1, 21));
            migrations.add(new ApplyIndexStep(1, 22));
            migrations.add(new Migration1To23(1, 23));
            migrations.add(new Migration1To24(1, 24));
            migrations.add(new Migration1To25(1, 25));
            migrations.add(new Migration1To26(1, 26));
            migrations.add(new Migration1To27(1, 27));
            migrations.add(new Migration1To28(1, 28));
            migrations.add(new Migration1To29(1, 29));
            migrations.add(new Migration1To30(1, 30));
            migrations.add(new Migration1To31(1, 31));
            // Runs every step whose target version lies in (oldVersion, newVersion].
            for (VersionMigration migration : migrations) {
                // newVersion is VERSION (65567). A step whose target is at or below the stored
                // version is skipped.
                if (migration.targetVersion() > oldVersion && migration.targetVersion() <= newVersion) {
                    migration.migrate(database);
                }
            }
            database.setTransactionSuccessful();
        }
        catch (Throwable e) {
            // Any failure skips setTransactionSuccessful, so endTransaction rolls back every step.
            // The UpgradeException then fails the open and enters the retry path.
            throw new UpgradeException(e);
        }
        finally {
            Logger.info("database.ymk.DatabaseOpenHelper", "updating schema end transaction");
            database.endTransaction();
        }

        Logger.info("database.ymk.DatabaseOpenHelper", "Upgrading done.");
    }

    public static boolean deleteDatabase(final File file) {
        return deleteDatabaseFiles(file);
    }

    /**
     * Throws IllegalArgumentException on null. Every delete runs, since |= does not short-circuit,
     * and the result is true if any file was removed. Example: for app.sqlite it removes
     * app.sqlite, app.sqlite-journal, app.sqlite-shm, app.sqlite-wal, plus any files in the same
     * directory that the filter accepts for the prefix app.sqlite-mj.
     */
    public static boolean deleteDatabaseFiles(final File file) {
        if (file == null) {
            throw new IllegalArgumentException("file must not be null");
        }

        boolean deleted = false;
        deleted |= file.delete();
        deleted |= new File(file.getPath() + "-journal").delete();
        deleted |= new File(file.getPath() + "-shm").delete();
        deleted |= new File(file.getPath() + "-wal").delete();
        final File dir = file.getParentFile();
        // A bare file name has no parent, so the journal scan is skipped in that case.
        if (dir != null) {
            final String prefix = file.getName() + "-mj";
            final File[] files = dir.listFiles(new PrefixFileFilter(prefix));
            // listFiles returns null when the directory can't be listed.
            if (files != null) {
                for (final File f : files) {
                    deleted |= f.delete();
                }
            }
        }

        return deleted;
    }

    /**
     * True for any stored version other than "4.0.0". That includes the empty string BuiltIn's
     * markForRecreate stores, which forces a reimport on the next addDBStatus.
     */
    public static boolean isBuiltInOutdated() {
        return !Objects.equals(QuickLaunchSettings.getBuiltInContentVersion(), "4.0.0");
    }

    public static class UnionDatabaseHelper extends DatabaseHelper {
        /**
         * Built when the class is first loaded, so PerfectSdkApp.getInstance must already be available then.
         */
        public static final UnionDatabaseHelper instance;

        public BuiltInDatabaseHelper builtInHelper;
        public LiveDatabaseHelper    liveHelper;

        static {
            final Trace.TraceSection section1 = Trace.begin("database.ymk.DatabaseOpenHelper", " - construct Union INSTANCE");
            instance = new UnionDatabaseHelper(PerfectSdkApp.getInstance());
            section1.close();
        }

        public UnionDatabaseHelper(final Context context) {
            // A null name makes SQLiteOpenHelper use an in-memory database. Each open therefore
            // starts empty, runs onCreate, and rebuilds only the attachments and temp views.
            super(context, null, null);
            builtInHelper = new BuiltInDatabaseHelper(context);
            liveHelper = new LiveDatabaseHelper(context);
            recreate = false;
            newCreate = true;
        }

        @Override
        public final String getName() {
            return "Union";
        }

        @Override
        public final void createSchema(final SQLiteDatabase db) {
        }

        @Override
        public final void onRecreate() {
        }

        @Override
        public synchronized void close() {
            // The child helpers close before the union connection itself.
            builtInHelper.close();
            liveHelper.close();
            super.close();
        }

        @Override
        public final void logDatabaseStatus() {
            builtInHelper.logDatabaseStatus();
            liveHelper.logDatabaseStatus();
            super.logDatabaseStatus();
        }

        // Attaches both databases and exposes each table as a view over the live and built-in rows.
        @Override
        public final void constructData(final SQLiteDatabase database) {
            // Opening both children first creates, imports or upgrades their files, so the ATTACH
            // below finds current databases. BuiltIn also reimports a missing or outdated file at
            // this point.
            builtInHelper.addDBStatus();
            liveHelper.addDBStatus();
            attachDatabase(database, "youcammakeup.sqlite", "BuiltIn");
            attachDatabase(database, "youcammakeup-live.sqlite", "Live");

            DatabaseSchema.TableDefinition[] values;
            for (int length = (values = DatabaseSchema.TableDefinition.values()).length, i = 0; i < length; ++i) {
                final DatabaseSchema.TableDefinition table = values[i];
                final String name = table.tableName;
                // For table Foo this runs CREATE TEMP VIEW 'Foo' AS SELECT * FROM 'Live'.'Foo'
                // UNION ALL SELECT * FROM 'BuiltIn'.'Foo'. Live rows come first, duplicates are
                // kept, and both files need the table with the same column count.
                database.execSQL("CREATE TEMP VIEW '" + name + "' AS " + selectAllQuery("Live", name) + " UNION ALL " + selectAllQuery("BuiltIn", name));
            }
        }

        public DatabaseHelper getLiveHelper() {
            return liveHelper;
        }

        public static String selectAllQuery(final String dbName, final String tableName) {
            return "SELECT * FROM '" + dbName + "'.'" + tableName + "'";
        }

        public static void attachDatabase(final SQLiteDatabase db, final String nameOriginal, final String nameAlias) {
            // The path resolves the same way the children's paths do, so it attaches the very
            // files they opened.
            db.execSQL("ATTACH DATABASE '" + PerfectSdkApp.getInstance().getDatabasePath(nameOriginal) + "' AS '" + nameAlias + "'");
        }
    }

    public static final class BuiltInDatabaseHelper extends DatabaseHelper {
        public BuiltInDatabaseHelper(final Context context) {
            // ClearSessionTask is the DatabaseErrorHandler the framework calls when this file is
            // corrupt.
            super(context, "youcammakeup.sqlite", new ClearSessionTask());
        }

        @Override
        public final String getName() {
            return "BuiltIn";
        }

        @Override
        public final void createSchema(final SQLiteDatabase database) {
        }

        @Override
        public final void onRecreate() {
            // Deletes the files and clears the content version, then copies the asset back so the
            // retry opens a fresh copy.
            markForRecreate();
            importBuiltinDatabaseFile();
        }

        @Override
        public final void constructData(final SQLiteDatabase database) {
        }

        @Override
        public final void addDBStatus() {
            // Reimports before opening when the file is missing or its stored content version
            // isn't "4.0.0".
            if (!getDatabaseFile().exists() || isBuiltInOutdated()) {
                importBuiltinDatabaseFile();
            }

            super.addDBStatus();
        }

        @Override
        public final void markForRecreate() {
            super.markForRecreate();
            // Clearing the version keeps isBuiltInOutdated true until the next import succeeds.
            QuickLaunchSettings.setBuiltInContentVersion("");
        }

        @Override
        public final void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
            // This file comes only from assets, so a version mismatch is treated as a bad file.
            // The throw reaches the open methods, whose single retry reimports it.
            throw new IllegalStateException("Built-in DB is out-of-date.");
        }

        @Override
        public final void onOpen(final SQLiteDatabase database) {
            super.onOpen(database);
            // Checked after a successful open. IntegrityException is a SQLiteException, so it goes
            // through the same recreate and retry.
            if (!database.isDatabaseIntegrityOk()) {
                throw new IntegrityException();
            }
        }

        /** Called when the built-in file is found corrupt: its tables can't be read then, so only the state is logged. */
        public static void logTableStatus2() {
            Logger.warn("database.ymk.DatabaseOpenHelper", "BuiltIn database is corrupt; it is imported again on the next open.");
        }

        public static void resetBuiltinDatabase() {
            // Same as importBuiltinDatabaseFile.
            importBuiltinDatabaseFile();
        }

        // Replaces the database file with the copy bundled in the app assets.
        public static void importBuiltinDatabaseFile() {
            final File dbFile = PerfectSdkApp.getInstance().getDatabasePath("youcammakeup.sqlite");
            // Removes the old file and its journal, WAL and master journal files first.
            deleteDatabase(dbFile);
            dbFile.getParentFile().mkdirs();
            Logger.info("database.ymk.DatabaseOpenHelper", "importBuiltinDatabaseFile Target: " + dbFile.getPath());
            InputStream inputStream = null;
            FileOutputStream outputStream = null;
            try {
                inputStream = ApkAssetLoader.openAsset(PerfectSdkApp.getInstance(), "makeup/" + "youcammakeup.sqlite");
                outputStream = new FileOutputStream(dbFile);
                FileUtils.copy(inputStream, outputStream);
                // The version is recorded only after the copy completes, so a failed copy leaves
                // the file counted as outdated and addDBStatus imports it again.
                QuickLaunchSettings.setBuiltInContentVersion("4.0.0");
            }
            catch (Throwable e) {
                // Any failure, IO included, is rethrown through Exceptions.propagate, while the
                // finally block still closes both streams.
                throw Exceptions.propagate(e);
            }
            finally {
                IoUtils.closeQuietly(inputStream, outputStream);
            }
            Logger.info("database.ymk.DatabaseOpenHelper", "copy default database successfully!");
        }
    }

    public static final class LiveDatabaseHelper extends DatabaseHelper {
        public LiveDatabaseHelper(final Context context) {
            // LiveDatabaseReset is the DatabaseErrorHandler the framework calls when this file is
            // corrupt.
            super(context, "youcammakeup-live.sqlite", new LiveDatabaseReset());
        }

        @Override
        public final String getName() {
            return "Live";
        }

        @Override
        public final void createSchema(final SQLiteDatabase database) {
            // Runs inside onCreate's transaction. For each table it issues the CREATE TABLE, then
            // that table's index commands in list order.
            DatabaseSchema.TableDefinition[] values;
            for (int length = (values = DatabaseSchema.TableDefinition.values()).length, i = 0; i < length; ++i) {
                final DatabaseSchema.TableDefinition table = values[i];
                database.execSQL(table.createTableCommand);
                final String[] indexes;
                for (int length2 = (indexes = table.createIndexCommand.toArray(new String[0])).length, j = 0; j < length2; ++j) {
                    final String indexCommand = indexes[j];
                    database.execSQL(indexCommand);
                }
            }
        }

        @Override
        public final void onRecreate() {
            // Only deletes the files, so the retry runs onCreate and starts with empty tables; any
            // live rows are lost.
            markForRecreate();
        }

        @Override
        public final void constructData(final SQLiteDatabase database) {
        }

        @Override
        public final void onOpen(final SQLiteDatabase database) {
            super.onOpen(database);
            if (!database.isDatabaseIntegrityOk()) {
                throw new IntegrityException();
            }
        }
    }

    /**
     * These exceptions all extend SQLiteException, so callers catching SQLite errors see them.
     * UpgradeException keeps the failing migration's error as its cause.
     */
    public static final class UpgradeException extends SQLiteException {
        public UpgradeException(final Throwable cause) {
            super("Database table upgrade failed!", cause);
        }
    }

    public static final class IntegrityException extends SQLiteException {
        public IntegrityException() {
            super("Database isn't integrity!");
        }
    }

    public static final class ConstructException extends SQLiteException {
        public ConstructException(final Throwable cause) {
            super("Database data construct failed!", cause);
        }
    }

    /**
     * Runs the framework's default corruption handling first, which deletes the database files,
     * and then the subclass hook onCorrupt.
     */
    public static abstract class CorruptionHandler implements DatabaseErrorHandler {
        public final DatabaseErrorHandler defaultHandler = new DefaultDatabaseErrorHandler();

        public CorruptionHandler() {
        }

        /**
         * The byte argument is ignored.
         */
        public CorruptionHandler(final byte unused) {
            this();
        }

        public abstract void onCorrupt();

        @Override
        public final void onCorruption(final SQLiteDatabase db) {
            defaultHandler.onCorruption(db);
            onCorrupt();
        }
    }
}
